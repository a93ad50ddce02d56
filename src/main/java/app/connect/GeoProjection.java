package app.connect;

import android.graphics.RectF;

/**
 * Places map coordinates on a drawing surface: the map point at its top-left corner and the map
 * units per pixel; target is the surface rectangle of the tile being drawn.
 */
public class GeoProjection {

  final double left;
  final double top;
  final double scale;
  final int width;
  final int height;
  final RectF target = new RectF();

  public GeoProjection(double left, double top, double scale, int width, int height) {
    this.left = left;
    this.top = top;
    this.scale = scale;
    this.width = width;
    this.height = height;
  }

  float toScreenX(double x) {
    return (float) ((x - left) / scale);
  }

  float toScreenY(double y) {
    return (float) ((top - y) / scale);
  }
}
