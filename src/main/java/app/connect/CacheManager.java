package app.connect;

import java.io.File;

/** Drops from the map view the maps whose file has gone, once the explorer closes. */
public class CacheManager {

  private final MapLayers layers;

  public CacheManager(MapLayers layers) {
    this.layers = layers;
  }

  public void release() {
    for (MapPainter painter : layers.getPainters()) {
      File file = painter.getMapSource().getFile();
      if (file == null || !file.exists()) {
        layers.remove(painter.getMapItem());
      }
    }
  }
}
