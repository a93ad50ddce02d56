package app.connect;

import java.util.HashMap;

/** Values kept by key in memory; callers synchronize on the cache. */
public class NamedCache {

  private final HashMap<Object, Object> values = new HashMap<>();

  public NamedCache(String name) {
  }

  public Object get(Object key) {
    return values.get(key);
  }

  public void put(Object value, Object key) {
    values.put(key, value);
  }

  public void remove(Object key) {
    values.remove(key);
  }
}
