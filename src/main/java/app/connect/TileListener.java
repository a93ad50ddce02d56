/*
 * Decides whether a reload is still wanted and hears when it succeeds.
 */
package app.connect;

public interface TileListener {
    boolean wantsTile(PoiTile poiTile);

    void onTileUpdated(PoiTile poiTile);
}
