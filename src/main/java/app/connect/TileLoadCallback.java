/*
 * Links one tile reload to its listener. It asks the listener whether the tile is still wanted,
 * and when loading ends it evicts the cached tile, clears the loading flag and reports success.
 */
package app.connect;

class TileLoadCallback implements TileLoadListener {
    final PoiTileManager manager;
    private final TileListener listener;
    private final PoiTile tile;
    private final Integer key;

    TileLoadCallback(PoiTileManager poiTileManager, TileListener tileListener, PoiTile poiTile, Integer key) {
        this.manager = poiTileManager;
        this.listener = tileListener;
        this.tile = poiTile;
        this.key = key;
    }

    @Override
    public boolean shouldLoad(PoiTile poiTile) {
        // The tile passed in is ignored; the check always uses the tile this callback was made
        // for.
        return this.listener.wantsTile(this.tile);
    }

    @Override
    public void onLoadFinished(PoiTile poiTile, boolean success) {
        synchronized (this.manager.tileCache) {
            // Evicted even on failure, so the next getTile reads the tile from the store again.
            this.manager.tileCache.remove(this.key);
        }
        this.tile.loading = false;
        if (success) {
            this.listener.onTileUpdated(this.tile);
        }
    }
}
