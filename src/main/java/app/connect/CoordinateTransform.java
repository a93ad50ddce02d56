/*
 * Wraps another projection so input coordinates are scaled and shifted before it projects them;
 * name and geoid pass straight through to the base.
 */
package app.connect;

/** A projection applied after scaling and shifting the coordinates: base(x*sx+ox, y*sy+oy). */
public class CoordinateTransform implements Projection {

  final Projection base;
  final double scaleX;
  final double scaleY;
  final double offsetX;
  final double offsetY;

  private CoordinateTransform(Projection base, double sx, double sy, double ox, double oy) {
    this.base = base;
    this.scaleX = sx;
    this.scaleY = sy;
    this.offsetX = ox;
    this.offsetY = oy;
  }

  public static Projection transform(Projection base, double sx, double sy, double ox, double oy) {
    return new CoordinateTransform(base, sx, sy, ox, oy);
  }

  @Override
  public Coordinate project(double x, double y, Coordinate out) {
    // Scaling comes before the offset: with sx = 2 and ox = 10, x = 3 reaches the base as 16.
    return base.project(x * scaleX + offsetX, y * scaleY + offsetY, out);
  }

  @Override
  public String getName() {
    return base.getName();
  }

  @Override
  public String getGeoid() {
    return base.getGeoid();
  }
}
