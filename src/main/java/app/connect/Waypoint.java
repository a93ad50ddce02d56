/*
 * A Placemark at one TrackPoint; getPoint and getLocation return the same point and getAttributes
 * returns the inherited metadata.
 */
package app.connect;

/** A single named point. */
public class Waypoint extends Placemark {

  private final TrackPoint point;

  public Waypoint(TrackPoint point, Metadata metadata) {
    super(metadata);
    this.point = point;
  }

  public Waypoint(Waypoint other) {
    this(new TrackPoint(other.point), new Metadata(other.metadata));
  }

  public Waypoint(GeoPoint point, Attributes attributes) {
    // Throws ClassCastException unless the GeoPoint is in fact a TrackPoint.
    this((TrackPoint) point, new Metadata(attributes));
  }

  public TrackPoint getPoint() {
    return point;
  }

  public Attributes getAttributes() {
    return metadata;
  }

  @Override
  public TrackPoint getLocation() {
    return point;
  }
}
