package app.connect;

/**
 * The cell events of a page: cellsRequested is fired with each place the page shows, as (place,
 * page, Page context), so that listeners can add cells of their own.
 */
public class ExplorerEvents {
  public final EventChannel cellsRequested = new EventChannel("onCellsRequested");
}
