package app.connect;

/** A place found by a geocoder: where it is and what it is called. */
public class ExtendedGeocode {

  public final Coordinates location;
  public final String description;

  private ExtendedGeocode(Coordinates location, String description) {
    this.location = location;
    this.description = description;
  }

  public static ExtendedGeocode create(String attribution, Coordinates location, String query,
      GeocodeKind kind, String description) {
    return new ExtendedGeocode(location, description);
  }
}
