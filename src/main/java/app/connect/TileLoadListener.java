package app.connect;

/** Asked whether a tile is still wanted before it is loaded, and told when the load ended. */
public interface TileLoadListener {
  boolean shouldLoad(PoiTile tile);

  void onLoadFinished(PoiTile tile, boolean success);
}
