/*
 * Background step of the delete-point dialog. It queues an action with null data, which marks the
 * point deleted, then evicts the point's cached tile.
 */
package app.connect;

class PoiDeleteCallback implements TaskCallback {
    final PoiTileManager manager;
    private final Poi poi;

    PoiDeleteCallback(PoiTileManager poiTileManager, Poi poi) {
        this.manager = poiTileManager;
        this.poi = poi;
    }

    @Override
    public void runInBackground(ProgressDialog updater) {
        this.manager.store.queueAction(this.manager.createAction(this.poi, null), this.poi.label);
        synchronized (this.manager.tileCache) {
            Integer key = TileKeys.key(this.poi.gridX, this.poi.gridY);
            this.manager.tileCache.remove(key);
        }
    }
}
