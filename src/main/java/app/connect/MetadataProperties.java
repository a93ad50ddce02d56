package app.connect;

import java.util.LinkedHashMap;

/** Named texts describing a map or a level, in the order they were set; null values are left out. */
public class MetadataProperties extends LinkedHashMap<String, String> {

  public void set(String key, String value) {
    if (value != null) {
      put(key, value);
    }
  }
}
