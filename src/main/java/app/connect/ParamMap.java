package app.connect;

import java.util.LinkedHashMap;

/**
 * An ordered map of named values (int, long, String, byte[], boolean) that requests, replies,
 * records and stored state are made of; ParamCodec turns it into bytes and back.
 */
public class ParamMap {

  /** The values in insertion order; ParamCodec reads and fills this. */
  final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

  // Writing --- (a null value removes the key, so reading it back gives the default)

  private void set(String key, Object value) {
    if (value == null) {
      values.remove(key);
    } else {
      values.put(key, value);
    }
  }

  public void putInt(String key, int value) {
    set(key, value);
  }

  public void putLong(String key, long value) {
    set(key, value);
  }

  public void putBoolean(String key, boolean value) {
    set(key, value);
  }

  public void putString(String key, String value) {
    set(key, value);
  }

  public void putBytes(String key, byte[] value) {
    set(key, value);
  }

  public void put(String key, int value) {
    putInt(key, value);
  }

  public void put(String key, long value) {
    putLong(key, value);
  }

  public void put(String key, String value) {
    putString(key, value);
  }

  public void remove(String key) {
    values.remove(key);
  }

  // Reading --- (a missing key or a value of another type gives the default)

  /** The value under key as stored, or null. */
  public Object get(String key) {
    return values.get(key);
  }

  public int getInt(String key, int defaultValue) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).intValue() : defaultValue;
  }

  public long getLong(String key, long defaultValue) {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).longValue() : defaultValue;
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    Object v = values.get(key);
    return v instanceof Boolean ? (Boolean) v : defaultValue;
  }

  public String getString(String key, String defaultValue) {
    Object v = values.get(key);
    return v instanceof String ? (String) v : defaultValue;
  }

  public String getStringValue(String key) {
    return getString(key, null);
  }

  public byte[] getBytes(String key) {
    Object v = values.get(key);
    return v instanceof byte[] ? (byte[]) v : null;
  }

  /** True when the map holds no value, as a decoded empty or missing record does. */
  public boolean isEmpty() {
    return values.isEmpty();
  }
}
