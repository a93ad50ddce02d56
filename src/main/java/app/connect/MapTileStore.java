package app.connect;

import java.io.File;

/** The folder the maps explorer keeps cached map data in. */
public class MapTileStore {

  private final File cacheDirectory;

  public MapTileStore(AppContext context, MapsExplorer explorer, MapsFileSystem fileSystem, File cacheDirectory) {
    this.cacheDirectory = cacheDirectory;
  }

  public File getCacheDirectory() {
    return cacheDirectory;
  }
}
