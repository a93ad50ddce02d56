package app.connect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a property row: a small label over its value.
 */
public class PropertyRows {

  /**
   * Returns the row, its label view and its value view. A note goes under the value and an icon
   * before it when given; a non-zero style styles the value.
   */
  public static View[] create(Context context, CharSequence label, CharSequence value,
      CharSequence note, Drawable icon, int valueStyle) {
    ViewFactory views = ViewFactory.get();
    LinearLayout row = views.newLinearLayout(context, LinearLayout.VERTICAL);
    TextView labelView = views.newTextView(context, Styles.atk_context_menu_simple_description,
        label);
    TextView valueView = views.newTextView(context, valueStyle, value);
    valueView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

    row.addView(labelView);
    row.addView(valueView);

    if (note != null) {
      row.addView(views.newTextView(context, Styles.atk_context_menu_simple_description, note));
    }
    return new View[] {row, labelView, valueView};
  }
}
