package app.connect;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page section listing rows under an optional header. Subclasses give the count and, per row,
 * the title, subtitle, detail, icon (a Drawable, else a drawable id) and icon size in dp; a tap on
 * a clickable row calls onItemClick, a long press calls onItemLongClick when hasContextMenu.
 */
public abstract class ListSection extends ViewItem {

  protected ListSection(Context context) {
    super(ViewFactory.get().newLinearLayout(context, LinearLayout.VERTICAL));
  }

  public CharSequence getHeaderTitle() {
    return null;
  }

  protected abstract int getCount();

  public abstract CharSequence getTitleAt(int index);

  public CharSequence getSubtitleAt(int index) {
    return null;
  }

  public CharSequence getDetailAt(int index) {
    return null;
  }

  public Drawable getIconAt(int index) {
    return null;
  }

  public int getIconResAt(int index) {
    return 0;
  }

  public int getIconSizeAt(int index) {
    return 36;
  }

  public boolean isClickable(int index) {
    return true;
  }

  public void onItemClick(int index, ListCell cell) {
  }

  public boolean hasContextMenu(int index) {
    return true;
  }

  public boolean onItemLongClick(int index) {
    return false;
  }

  /**
   * Builds the header and the rows anew.
   */
  @Override
  public View getView() {
    LinearLayout list = (LinearLayout) super.getView();
    Context context = list.getContext();
    list.removeAllViews();
    if (getHeaderTitle() != null) {
      TextView header = new TextView(context);
      header.setText(getHeaderTitle());
      header.setTypeface(Typeface.DEFAULT_BOLD);
      ViewFactory.get().setPadding(header, 16, 12, 16, 4);
      list.addView(header, LayoutPresets.FILL_WIDTH);
    }
    for (int i = 0; i < getCount(); i++) {
      int index = i;
      Drawable icon = getIconAt(i);
      if (icon == null && getIconResAt(i) != 0) {
        icon = Drawables.get(getIconResAt(i));
      }
      ListCell cell = new ListCell(context);
      cell.updateModel(new CellModel(getTitleAt(i), getSubtitleAt(i), getDetailAt(i), icon));
      int size = DisplayUtil.dpToPx(getIconSizeAt(i));
      cell.icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
      if (isClickable(i)) {
        cell.setOnClickListener(v -> onItemClick(index, cell));
      }
      cell.setOnLongClickListener(v -> hasContextMenu(index) && onItemLongClick(index));
      list.addView(cell, LayoutPresets.FILL_WIDTH);
    }
    return list;
  }
}
