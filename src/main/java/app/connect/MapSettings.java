package app.connect;

/** The settings the map catalog carries, as a params map. */
public class MapSettings {

  final ParamMap values;

  public MapSettings(byte[] settings) {
    this.values = ParamCodec.a(settings);
  }
}
