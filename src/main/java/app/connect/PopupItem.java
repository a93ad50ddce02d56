/*
 * Builds one checkable row of a PopupDialog whose view id doubles as the item id, drawn with the
 * theme's multiple-choice check mark.
 */
package app.connect;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.CheckedTextView;

/**
 * A check row of a PopupDialog; its view id is the item id.
 */
public class PopupItem extends CheckedTextView {

  PopupItem(Context context, int itemId, CharSequence text, boolean checked) {
    super(context);
    setId(itemId);
    setText(text);
    setChecked(checked);
    TypedArray marks = context.obtainStyledAttributes(
        new int[] {android.R.attr.listChoiceIndicatorMultiple});
    setCheckMarkDrawable(marks.getDrawable(0));
    marks.recycle();
    // Converts 16 dp to pixels, so at density 2 the row gets 32 px at the sides and 16 px at top
    // and bottom.
    int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
    setPadding(pad, pad / 2, pad, pad / 2);
  }
}
