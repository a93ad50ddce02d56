package app.connect;

/** A pair of doubles: an origin, an offset or a ratio. */
public class DoublePoint {

  public double x;
  public double y;

  public DoublePoint() {
  }

  public DoublePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
