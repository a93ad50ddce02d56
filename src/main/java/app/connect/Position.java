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

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
