package app.connect;

/**
 * Loads a POI tile again: sends the point changes waiting in the store, then fetches the folder's
 * points changed since the last fetch into the store.
 */
public class PoiTileLoader extends PoiStoreTask {

  private final PoiTile tile;
  private final TileLoadListener listener;
  private volatile boolean cancelled;

  public PoiTileLoader(ConnectService service, PoiStore store, PoiTile tile,
      TileLoadListener listener) {
    super(service, store, tile.id);
    this.tile = tile;
    this.listener = listener;
  }

  public void cancel() {
    cancelled = true;
  }

  /** Neither cancelled nor unwanted by the tile's listener. */
  public boolean isStillNeeded() {
    return !cancelled && listener.shouldLoad(tile);
  }

  /** Ends the load unloaded, so that the tile is loaded again once it is wanted. */
  public void drop() {
    listener.onLoadFinished(tile, false);
  }

  /**
   * A change the server refuses is reported, then dropped, so that it holds back no later one; a
   * change the server did not answer stays queued and ends the load. The load succeeds when the
   * fetch was answered.
   */
  @Override
  public void execute() {
    boolean success = false;
    try {
      SessionContext account = service.getSession().getSession();
      BaseResponse response = null;
      for (PoiAction action : store.getActions()) {
        if (!store.getActions().contains(action)) {
          continue; // dropped since, as a point deleted before its upload
        }
        response = PoiRequests.sendPoi(account, action.getPoi(), action.getEntry());
        if (!isAnswer(response)) {
          break;
        }
        if (!response.isSuccess()) {
          service.reportError(ResultMessages.describe(response));
        }
        store.removeAction(action);
      }
      if (response == null || isAnswer(response)) {
        response = PoiRequests.fetchPois(account, store.folderId, store.getFetchTime(), store);
      }
      success = response.isSuccess();
      if (!success) {
        service.reportError(ResultMessages.describe(response));
      }
    } catch (Throwable t) {
      service.reportException(t);
    }
    listener.onLoadFinished(tile, success);
  }

  /** A reply of the server, not a failed connection (-5) or an empty or cut reply (-1). */
  private static boolean isAnswer(BaseResponse response) {
    return response.getErrorCode() != -1 && response.getErrorCode() != -5;
  }
}
