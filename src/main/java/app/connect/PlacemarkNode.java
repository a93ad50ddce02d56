package app.connect;

/** A placemark's entry in the landmark folder tree. */
public class PlacemarkNode {

  private final Placemark placemark;

  public PlacemarkNode(Placemark placemark) {
    this.placemark = placemark;
  }

  /** The node of the kind that fits the placemark. */
  public static PlacemarkNode create(BaseActivity activity, PlacemarkActions actions,
      Placemark placemark) {
    return placemark instanceof Track ? new TrackNode(placemark)
        : placemark instanceof Route ? new RouteNode(placemark)
        : placemark instanceof Area ? new OutlineNode(placemark)
        : placemark instanceof WaypointSet ? new WaypointSetNode(placemark)
        : new PlacemarkNode(placemark);
  }

  public Placemark getPlacemark() {
    return placemark;
  }

  /** The placemark with all its points; placemarks are loaded whole. */
  public Placemark getLoadedPlacemark() {
    return placemark;
  }
}
