package app.connect;

/** An outer polygon ring, which holds its inner rings. */
public interface PolygonRing {
  boolean contains(GeoPoint point);

  void addInnerRing(Ring ring);
}
