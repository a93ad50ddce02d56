package app.connect;

/**
 * The model of a page container: its channel carries each place the page shows, as (place, page,
 * Page context).
 */
public class ExplorerModel {
  public final EventChannel channel = new EventChannel("onExplorerPlaceShown");
}
