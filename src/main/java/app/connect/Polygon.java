package app.connect;

import java.util.ArrayList;

/** A closed outline in map coordinates, such as the area a map level covers. */
public class Polygon {

  private final ArrayList<Coordinate> points;
  /** An imported shape's attributes and rings; null and empty for a map outline. */
  private Attributes attributes;
  private final ArrayList<PolygonRing> rings = new ArrayList<>();

  /** An imported polygon shape; points added without a ring go to its first ring. */
  public Polygon(Attributes attributes) {
    this.points = new ArrayList<>();
    this.attributes = attributes;
  }

  public Attributes getAttributes() {
    return attributes;
  }

  public void addPoint(GeoPoint point) {
    if (rings.isEmpty()) {
      rings.add(new Ring());
    }
    ((Ring) rings.get(0)).addPoint(point);
  }

  public boolean hasContent() {
    return !rings.isEmpty() && ((Ring) rings.get(0)).size() >= 3;
  }

  public void addRing(PolygonRing ring) {
    rings.add(ring);
  }

  public boolean hasRings() {
    return !rings.isEmpty();
  }

  public Iterable<PolygonRing> getRings() {
    return rings;
  }

  public String getNameOr(String fallback) {
    Object name = attributes.get("name");
    return name != null ? name.toString() : fallback;
  }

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
