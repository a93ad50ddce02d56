package app.connect;

/** A point in map coordinates that projections write their results into. */
public class Coordinate extends Position {

  public Coordinate(double x, double y) {
    super(x, y);
  }

  public static Coordinate create() {
    return new Coordinate(0, 0);
  }

  /** The position of a POI grid point, given in millionths of a degree east and north. */
  public static Position fromGrid(int x, int y) {
    return new Coordinate(x / 1e6, y / 1e6);
  }

  public Coordinate set(double x, double y) {
    this.x = x;
    this.y = y;
    return this;
  }
}
