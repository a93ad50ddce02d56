package app.connect;

/** A route's node. */
public class RouteNode extends PlacemarkNode {

  public RouteNode(Placemark placemark) {
    super(placemark);
  }
}
