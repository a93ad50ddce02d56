package app.connect;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Utility for detecting direction of some text value.
 */
public class TextDirections {


  // =======================================================================================
  // PUBLIC

  /**
   * Returns direction of the locale.
   *
   * @param locale Locale, whose layout direction is to be extracted.
   *
   * @return Layout direction of the locale.
   */
  public static int getLayoutDirection(Locale locale) {
    // Delegates to the Android helper; the result is View.LAYOUT_DIRECTION_LTR or
    // View.LAYOUT_DIRECTION_RTL.
    return TextUtils.getLayoutDirectionFromLocale(locale);
  }

}
