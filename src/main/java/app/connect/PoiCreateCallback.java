/*
 * Background step of the save-point dialog. It queues a point action carrying the encoded data in
 * the point store under the point's label, then evicts the cached tile holding the point so the
 * next getTile loads it from the store.
 */
package app.connect;

class PoiCreateCallback implements TaskCallback {
    final PoiTileManager manager;
    private final Poi poi;
    private final ParamMap data;

    PoiCreateCallback(PoiTileManager poiTileManager, Poi poi, ParamMap paramMap) {
        this.manager = poiTileManager;
        this.poi = poi;
        this.data = paramMap;
    }

    @Override
    public void runInBackground(ProgressDialog updater) {
        this.manager.store.queueAction(this.manager.createAction(this.poi, ParamCodec.encode(this.data)), this.poi.label);
        synchronized (this.manager.tileCache) {
            Integer key = TileKeys.key(this.poi.gridX, this.poi.gridY);
            this.manager.tileCache.remove(key);
        }
    }
}
