package app.connect;

import android.content.Context;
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
    setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
    setCheckMarkDrawable(Themes.checkMark(context));
  }
}
