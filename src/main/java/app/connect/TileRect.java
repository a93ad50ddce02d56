package app.connect;

import android.graphics.RectF;

/** The screen rectangle a canvas tile is drawn into. */
public class TileRect extends RectF {

  public TileRect(float left, float top, float right, float bottom) {
    super(left, top, right, bottom);
  }
}
