package app.connect;

import android.graphics.Rect;

/** The screen area a tile canvas draws in. */
public class Viewport extends Rect {

  public Viewport(int left, int top, int right, int bottom) {
    super(left, top, right, bottom);
  }
}
