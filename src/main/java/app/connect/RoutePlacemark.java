package app.connect;

/** The kind of every route placemark. */
public abstract class RoutePlacemark extends MultiPointPlacemark {

  protected RoutePlacemark(Metadata metadata) {
    super(metadata);
  }
}
