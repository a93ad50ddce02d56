package app.connect;

/**
 * The model of a page container: its channel carries each place the page opens, shows again or
 * has loaded (not one gone back to), as (place, page, Page context).
 */
public class ExplorerModel {
  public final EventChannel channel = new EventChannel("onExplorerPlaceShown");
}
