package app.connect;

import java.io.File;
import java.util.ArrayList;

/** The maps list: the map loaders by file type, and the maps read from files through them. */
public class MapSource {

  private final ArrayList<MapFileLoader> loaders = new ArrayList<>();
  private final ArrayList<FileMap> maps = new ArrayList<>();

  public void addLoader(MapFileLoader loader) {
    loaders.add(loader);
  }

  /** The maps the file holds, read by the first loader that takes it; none for other files. */
  public ArrayList load(File file) {
    ArrayList found = new ArrayList();
    try {
      for (MapFileLoader loader : loaders) {
        if (loader.acceptFile(found, StorageFiles.fromFile(file), file.getName())) {
          break;
        }
      }
    } catch (Exception e) {
      Logger.warn(this, "load", "cannot read the map '" + file + "': " + Logger.describe(e));
    }
    for (Object map : found) {
      add((FileMap) map);
    }
    return found;
  }

  public synchronized void add(FileMap map) {
    if (!maps.contains(map)) {
      maps.add(map);
    }
  }

  public synchronized void remove(FileMap map) {
    maps.remove(map);
  }
}
