package app.connect;

/** A place found by a geocoder: where it is, what it is called and whose data it is. */
public class ExtendedGeocode {

  public final String attribution;
  public final Coordinates location;
  public final String query;
  public final GeocodeKind kind;
  public final String description;

  private ExtendedGeocode(String attribution, Coordinates location, String query,
      GeocodeKind kind, String description) {
    this.attribution = attribution;
    this.location = location;
    this.query = query;
    this.kind = kind;
    this.description = description;
  }

  public static ExtendedGeocode create(String attribution, Coordinates location, String query,
      GeocodeKind kind, String description) {
    return new ExtendedGeocode(attribution, location, query, kind, description);
  }
}
