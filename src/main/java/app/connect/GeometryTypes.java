package app.connect;

/** The geometry codes a layer stores shapes under; every layer keeps the standard codes. */
public class GeometryTypes {

  public static byte forLayer(Layer layer, byte type) {
    return type;
  }
}
