package app.connect;

import java.util.ArrayList;

/** Collects the corners of a polygon outline in order. */
public class PolygonBuilder {

  final ArrayList<Coordinate> points = new ArrayList<>();

  public void add(Coordinate point) {
    points.add(point);
  }

  /** Ends the ring by repeating its first corner. */
  public void close() {
    points.add(points.get(0));
  }
}
