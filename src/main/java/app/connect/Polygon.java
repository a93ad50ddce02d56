package app.connect;

import java.util.ArrayList;

/** A closed outline in map coordinates, such as the area a map level covers. */
public class Polygon {

  private final ArrayList<Coordinate> points;

  public Polygon(PolygonBuilder builder) {
    this.points = new ArrayList<>(builder.points);
  }

  public Bounds getBounds() {
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (Coordinate p : points) {
      minX = Math.min(minX, p.getX());
      minY = Math.min(minY, p.getY());
      maxX = Math.max(maxX, p.getX());
      maxY = Math.max(maxY, p.getY());
    }
    return new Bounds(minX, minY, maxX, maxY);
  }

  /** The outline as text, "x y" corners separated by ',' (null for no polygon). */
  public static String toOutline(Polygon polygon) {
    if (polygon == null) {
      return null;
    }
    StringBuilder text = new StringBuilder();
    for (Coordinate p : polygon.points) {
      text.append(text.length() > 0 ? "," : "").append(p.getX()).append(' ').append(p.getY());
    }
    return text.toString();
  }
}
