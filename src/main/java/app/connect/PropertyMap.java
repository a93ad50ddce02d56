package app.connect;

import java.util.LinkedHashMap;
import java.util.Set;

/** Named values of a placemark or shape, kept in insertion order. */
public class PropertyMap extends LinkedHashMap<String, Object> {

  public Set keys() {
    return keySet();
  }

  public String getString(String key) {
    Object value = get(key);
    return value == null ? null : value.toString();
  }

  public boolean has(String key) {
    return containsKey(key);
  }
}
