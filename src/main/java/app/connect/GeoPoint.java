package app.connect;

/** A point read from a shape file. */
public class GeoPoint extends TrackPoint {

  public GeoPoint(double lon, double lat) {
    super(lon, lat);
  }

  /** A point with no location yet (not valid). */
  public static GeoPoint create() {
    return new GeoPoint(Double.NaN, Double.NaN);
  }
}
