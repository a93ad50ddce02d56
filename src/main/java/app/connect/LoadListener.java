package app.connect;

/**
 * Receives how far a map loader got in reading the map's tile index (0 to 1).
 */
public interface LoadListener {
  void onProgress(MapInfo info, float progress);
}
