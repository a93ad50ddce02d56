package app.connect;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout params that views are added with: full-width rows, wrapped and centred items, and the
 * item that takes the room left in its row.
 */
public class LayoutPresets {

  public static final LinearLayout.LayoutParams ROW = params(ViewGroup.LayoutParams.MATCH_PARENT,
      0, Gravity.NO_GRAVITY);
  public static final LinearLayout.LayoutParams FILL = ROW;
  public static final LinearLayout.LayoutParams FILL_ROW = ROW;
  public static final LinearLayout.LayoutParams FILL_WIDTH = ROW;
  public static final LinearLayout.LayoutParams INLINE = ROW;

  public static final LinearLayout.LayoutParams WRAP = params(ViewGroup.LayoutParams.WRAP_CONTENT,
      0, Gravity.NO_GRAVITY);
  public static final LinearLayout.LayoutParams CENTERED = params(
      ViewGroup.LayoutParams.WRAP_CONTENT, 0, Gravity.CENTER);
  public static final LinearLayout.LayoutParams FOOTER_ITEM = params(
      ViewGroup.LayoutParams.WRAP_CONTENT, 0, Gravity.CENTER_VERTICAL);

  /**
   * Fills the room its row leaves, beside or below the other items.
   */
  public static final LinearLayout.LayoutParams WEIGHTED = params(
      ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.CENTER_VERTICAL);
  public static final LinearLayout.LayoutParams TITLE = WEIGHTED;

  private static LinearLayout.LayoutParams params(int width, float weight, int gravity) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
        ViewGroup.LayoutParams.WRAP_CONTENT, weight);
    params.gravity = gravity;
    return params;
  }
}
