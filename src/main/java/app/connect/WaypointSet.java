package app.connect;

/** A set of waypoints kept in one file (.set). */
public class WaypointSet extends MultiPointPlacemark {

  public WaypointSet(Metadata metadata) {
    super(metadata);
  }

  public int size() {
    return items.size();
  }

  public void clear() {
    items.clear();
  }
}
