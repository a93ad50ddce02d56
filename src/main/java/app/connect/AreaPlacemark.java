package app.connect;

/** The kind of every area placemark. */
public abstract class AreaPlacemark extends MultiPointPlacemark {

  protected AreaPlacemark(Metadata metadata) {
    super(metadata);
  }
}
