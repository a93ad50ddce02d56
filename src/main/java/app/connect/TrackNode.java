package app.connect;

/** A track's node. */
public class TrackNode extends PlacemarkNode {

  public TrackNode(Placemark placemark) {
    super(placemark);
  }
}
