package app.connect;

/** An imported line shape of one or more parts; it is stored as a track. */
public class Polyline extends Track {

  private boolean newPart;

  public Polyline(Attributes attributes) {
    super(new Metadata(attributes));
  }

  public void addPoint(GeoPoint point) {
    point.segmentStart = newPart;
    newPart = false;
    add(point);
  }

  /** The next point added starts a new part. */
  public void newSegment() {
    newPart = getPointCount() > 0;
  }

  public boolean hasContent() {
    return getPointCount() > 1;
  }
}
