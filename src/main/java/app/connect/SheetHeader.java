package app.connect;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of a sheet: the item's icon and title in a row; a click on it goes to the item's
 * listener with the item as sender.
 */
public class SheetHeader extends LinearLayout {

  public SheetHeader(IconLoader imageLoader, EventHub events, final SheetItem item) {
    super(AppConfig.context());
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);

    ImageView icon = new ImageView(getContext());
    icon.setImageDrawable(item.icon);
    addView(icon);

    title = new TextView(getContext());
    title.setText(item.title);
    ViewFactory.get().setPadding(title, 12, 0, 0, 0);
    addView(title);

    setOnClickListener(view -> item.listener.onClick_UIT(item, item.id));
  }

  public TextView getTitle() {
    return title;
  }

  // Members ---

  private final TextView title;
}
