package app.connect;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The view of a page: a column with its title bar and its content, covering what lies below it.
 */
public class ItemView extends LinearLayout {

  public ItemView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setBackgroundColor(Color.WHITE);
    setClickable(true);
  }
}
