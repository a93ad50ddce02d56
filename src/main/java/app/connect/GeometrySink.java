package app.connect;

/** Receives imported shapes into the layer begun last. */
public class GeometrySink {

  private Layer layer;

  public void beginLayer(int layerId) {
    layer = Layer.get(layerId);
  }

  /** Adds a shape of the given geometry code (101 point ... 105 polygon). */
  public void add(byte type, Object shape) {
    layer.shapes.add(shape);
  }
}
