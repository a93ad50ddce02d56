/*
 * Keeps the four edges as given and passes their midpoints to Position as the centre; width and
 * height are plain differences, negative when a min exceeds its max.
 */
package app.connect;

/** A rectangle in map coordinates; as a Position it is its centre. */
public class Bounds extends Position {

  public final double minX;
  public final double minY;
  public final double maxX;
  public final double maxY;

  public Bounds(double minX, double minY, double maxX, double maxY) {
    // Example: edges 0,0 to 10,4 give the centre (5, 2).
    super((minX + maxX) / 2, (minY + maxY) / 2);
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
  }

  public Bounds(Bounds other) {
    this(other.minX, other.minY, other.maxX, other.maxY);
  }

  public double getWidth() {
    return maxX - minX;
  }

  public double getHeight() {
    return maxY - minY;
  }

  @Override
  public String toString() {
    return "[" + minX + ", " + minY + " - " + maxX + ", " + maxY + "]";
  }
}
