package app.connect;

import android.content.res.Resources;

/**
 * Converts dp sizes to pixels of the screen.
 */
public class DisplayUtil {

  public static int dpToPx(float dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
