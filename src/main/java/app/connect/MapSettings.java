package app.connect;

/** The settings the map catalog carries. */
public class MapSettings {

  public MapSettings(byte[] settings) {
  }
}
