/*
 * Gathers what details handlers supply for one item in package-private fields and a list of
 * categories. show() then lays them out top to bottom as text views in a scrolling list: the
 * subtitle, the thumbnail, and each category title with its rows under it. The result appears in a
 * dialog with only an OK button.
 */
package app.connect;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Asks the handlers of a details channel to describe an item: they fill a title, a thumbnail and
 * categories of rows, which show() then puts in a dialog. Rows of level 2 are for full requests.
 */
public class DetailsRequest {

  private final Object item;
  /**
   * DetailsTable compares each row's level with this value and drops rows whose level is higher.
   */
  final int level;
  String title;
  String subtitle;
  Bitmap thumbnail;
  final ArrayList<DetailsCategory> categories = new ArrayList<>();

  DetailsRequest(Object item, int level) {
    this.item = item;
    this.level = level;
  }

  public Object getItem() {
    return item;
  }

  /**
   * Throws ClassCastException when the item is not of the given type; a null item comes back as
   * null.
   */
  public <T> T getItemAs(Class<T> type) {
    return type.cast(item);
  }

  public DetailsCategory addCategory(int titleId) {
    return addNamedCategory(Texts.get(titleId));
  }

  public DetailsCategory addNamedCategory(String title) {
    DetailsCategory category = new DetailsCategory(title);
    categories.add(category);
    return category;
  }

  /** Shows the details in a dialog over the host. */
  public void show(UiHost host) {
    LinearLayout list = new LinearLayout(host.getContext());
    list.setOrientation(LinearLayout.VERTICAL);
    list.setPadding(32, 16, 32, 16);
    if (subtitle != null) {
      addText(list, subtitle, true);
    }
    if (thumbnail != null) {
      ImageView image = new ImageView(host.getContext());
      image.setImageBitmap(thumbnail);
      image.setAdjustViewBounds(true);
      list.addView(image);
    }
    for (DetailsCategory category : categories) {
      addText(list, category.title, true);
      // A collapsed category loops over an empty list, so only its title is drawn.
      for (String[] row : category.collapsed ? new ArrayList<String[]>() : category.rows) {
        // A null label shows the bare value. Otherwise the row reads label, colon, value, for
        // example "Size: 12".
        addText(list, row[0] == null ? row[1] : row[0] + ": " + row[1], false);
      }
    }
    ScrollView view = new ScrollView(host.getContext());
    view.addView(list);
    // No button listener and cancelable, so OK or back only dismisses the dialog.
    Dialogs.show(host, view, title, null, android.R.string.ok, 0, 0, null, true);
  }

  private static void addText(LinearLayout list, String text, boolean header) {
    TextView view = new TextView(list.getContext());
    view.setText(text);
    // Rows can be selected and copied, but headers cannot; headers also get 16 px of top padding.
    view.setTextIsSelectable(!header);
    view.setPadding(0, header ? 16 : 0, 0, 0);
    view.setTypeface(null, header ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    list.addView(view);
  }
}
