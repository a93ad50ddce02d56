package app.connect;

/** The kind of every path placemark. */
public abstract class PathPlacemark extends MultiPointPlacemark {

  protected PathPlacemark(Metadata metadata) {
    super(metadata);
  }
}
