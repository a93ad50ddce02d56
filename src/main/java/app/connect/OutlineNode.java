package app.connect;

/** A area's node. */
public class OutlineNode extends AreaNode {

  public OutlineNode(Placemark placemark) {
    super(placemark);
  }
}
