package app.connect;

/** Ring geometry. */
public class RingMath {

  /** Shape files list outer rings clockwise: a negative shoelace area. */
  public static boolean isOuter(PointSequence ring) {
    double area = 0;
    for (int i = 0, n = ring.size(); i < n; i++) {
      GeoPoint a = ring.getPoint(i);
      GeoPoint b = ring.getPoint((i + 1) % n);
      area += a.getX() * b.getY() - b.getX() * a.getY();
    }
    return area < 0;
  }
}
