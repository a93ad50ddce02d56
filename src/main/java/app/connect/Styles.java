package app.connect;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The text styles views are built with; apply gives a text view the size and face of a style.
 */
public class Styles {

  public static final int atk_text_message_info = 1;
  public static final int atk_framework_input_text_title = 2;
  public static final int atk_text_primary_very_big_bold_italic = 3;
  public static final int atk_context_menu_simple_description = 4;

  /**
   * Style 0 leaves the view as it is.
   */
  static void apply(TextView view, int style) {
    switch (style) {
      case atk_text_message_info:
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        break;
      case atk_framework_input_text_title:
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        break;
      case atk_text_primary_very_big_bold_italic:
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        break;
      case atk_context_menu_simple_description:
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        break;
      default:
        break;
    }
  }
}
