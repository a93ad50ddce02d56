package app.connect;

/** A path or area's node. */
public class AreaNode extends PlacemarkNode {

  public AreaNode(Placemark placemark) {
    super(placemark);
  }
}
