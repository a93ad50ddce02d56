package app.connect;

/** A pair of ints: a tile size, a grid size, or a min..max range (x is min, y is max). */
public class IntPoint {

  public int x;
  public int y;

  public IntPoint() {
  }

  public IntPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public String toString() {
    return x + ".." + y;
  }
}
