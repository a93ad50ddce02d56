package app.connect;

/** A WGS84 location: x is the longitude and y the latitude, in degrees. */
public class Coordinates extends Position {

  public Coordinates(double lon, double lat) {
    super(lon, lat);
  }

  public boolean isValid() {
    return getX() >= -180 && getX() <= 180 && getY() >= -90 && getY() <= 90;
  }
}
