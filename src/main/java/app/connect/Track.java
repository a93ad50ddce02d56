package app.connect;

/** A recorded path (.trk) with the waypoints marked along it. */
public class Track extends PathPlacemark {

  private final WaypointSet waypointSet = new WaypointSet(new Metadata((String) null));

  public Track(Metadata metadata) {
    super(metadata);
  }

  public WaypointSet getWaypointSet() {
    return waypointSet;
  }
}
