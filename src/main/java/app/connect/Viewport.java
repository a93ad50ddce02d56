/*
 * An unchangeable rectangle with integer center helpers; with left 0 and right 5, centerX is 2,
 * because integer division drops the half.
 */
package app.connect;

/** The screen area a tile canvas draws in. */
public class Viewport {

  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public Viewport(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public int centerX() {
    return (left + right) / 2;
  }

  public int centerY() {
    return (top + bottom) / 2;
  }
}
