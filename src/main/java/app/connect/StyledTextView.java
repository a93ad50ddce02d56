/*
 * Adds UI-thread setters to a TextView: a text size in density-independent pixels, which ignore
 * the user's font scale as sp would not, and a typeface.
 */
package app.connect;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view whose size is set in dp.
 */
public class StyledTextView extends TextView {

  public StyledTextView(Context context) {
    super(context);
  }

  public void setTextSizeDp_UIT(int size) {
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
  }

  public void setTypeface_UIT(Typeface typeface) {
    setTypeface(typeface);
  }
}
