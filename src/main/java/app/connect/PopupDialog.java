/*
 * Builds a popup of tick items, separators and other views in a vertical layout, then shows it in
 * a scroll view inside an AlertDialog. initItems must run before any add method, since it creates
 * the layout they fill, and show supplies the listener that item clicks call.
 */
package app.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A popup of check items and free views; a tap flips the item's tick in place, tells the listener,
 * and leaves the popup open.
 */
public class PopupDialog {

  public PopupDialog(Context context) {
    this.context = context;
  }

  public void initItems() {
    items = new LinearLayout(context);
    items.setOrientation(LinearLayout.VERTICAL);
  }

  public void addCheckItem(int textId, boolean checked) {
    final PopupItem item = new PopupItem(context, textId, getText(textId), checked);
    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tick flips before the listener is called, so the listener sees the new state; the
        // dialog is not dismissed.
        item.toggle();
        listener.onItemSelected_UIT(PopupDialog.this, item, item.getId());
      }
    });
    items.addView(item);
  }

  public void addSeparator() {
    // A line one pixel high across the full width.
    View line = new View(context);
    line.setBackgroundColor(0x40808080);
    items.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
  }

  public void addView(View view) {
    items.addView(view);
  }

  public CharSequence getText(int textId) {
    return context.getText(textId);
  }

  public void show(PopupItemListener listener, CharSequence title) {
    // Set here, so clicks reach a listener only once the popup is shown.
    this.listener = listener;
    ScrollView scroll = new ScrollView(context);
    scroll.addView(items);
    new AlertDialog.Builder(context).setTitle(title).setView(scroll).show();
  }

  // Members ---------------------------------------------------------------------------------

  private final Context context;
  private LinearLayout items;
  private PopupItemListener listener;
}
