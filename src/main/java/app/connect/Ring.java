package app.connect;

import java.util.ArrayList;

/** A closed ring of points; as an outer ring it holds its inner rings (holes). */
public class Ring implements PointSequence, PolygonRing {

  final ArrayList<GeoPoint> points = new ArrayList<>();
  final ArrayList<Ring> innerRings = new ArrayList<>();

  @Override
  public int size() {
    return points.size();
  }

  /** Null points (unset multipatch seeds) are left out. */
  public void addPoint(GeoPoint point) {
    if (point != null) {
      points.add(point);
    }
  }

  @Override
  public GeoPoint getPoint(int index) {
    return points.get(index);
  }

  /** Even-odd test: whether the point lies inside the ring. */
  @Override
  public boolean contains(GeoPoint p) {
    boolean inside = false;
    for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
      GeoPoint a = points.get(i);
      GeoPoint b = points.get(j);
      if ((a.getY() > p.getY()) != (b.getY() > p.getY())
          && p.getX() < (b.getX() - a.getX()) * (p.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
        inside = !inside;
      }
    }
    return inside;
  }

  @Override
  public void addInnerRing(Ring ring) {
    innerRings.add(ring);
  }
}
