package app.connect;

/** An imported multi-point shape; it is stored as a waypoint set. */
public class MultiPoint extends WaypointSet {

  public MultiPoint(Attributes attributes) {
    super(new Metadata(attributes));
  }

  public boolean hasContent() {
    return size() > 0;
  }
}
