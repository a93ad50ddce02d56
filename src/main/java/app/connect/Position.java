package app.connect;

/** A point in map coordinates: x grows east, y grows north. */
public class Position {

  protected double x;
  protected double y;

  public Position(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /** The great-circle distance in metres to another position, both in degrees (x east, y north). */
  public double distanceTo(Position other) {
    double lat1 = Math.toRadians(y), lat2 = Math.toRadians(other.y);
    double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(other.x - x) / 2), 2);
    return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
