package app.connect;

/** An indexed run of points. */
public interface PointSequence {
  int size();

  GeoPoint getPoint(int index);
}
