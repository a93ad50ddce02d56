package app.connect;

/** A waypoint set's node. */
public class WaypointSetNode extends PlacemarkNode {

  public WaypointSetNode(Placemark placemark) {
    super(placemark);
  }
}
