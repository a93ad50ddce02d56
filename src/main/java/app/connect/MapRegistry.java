package app.connect;

import java.util.HashMap;

/** The maps read so far, by absolute file path, so each file is parsed once. */
public class MapRegistry {

  private static final HashMap<String, FileMap> maps = new HashMap<>();

  /** The map registered under the path when it is of the given class, else null. */
  public static synchronized Object find(String path, Class type) {
    FileMap map = maps.get(path);
    return type.isInstance(map) ? map : null;
  }

  /** Registers the map under its path; a map already there is kept and returned instead. */
  public static synchronized Object register(FileMap map) {
    FileMap known = maps.get(map.getPath());
    if (known != null) {
      return known;
    }
    maps.put(map.getPath(), map);
    return map;
  }

  public static synchronized void unregister(String path) {
    maps.remove(path);
  }
}
