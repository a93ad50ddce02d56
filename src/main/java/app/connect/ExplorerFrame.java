package app.connect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of an explorer page, at the top of the view its ViewDelegate makes for the page: a
 * logo, the name of the place shown and the page's primary action.
 */
public class ExplorerFrame {

  public ExplorerFrame(PageContainer container, Controller page, ViewDelegate toolbar) {
    this.page = page;
    Context context = toolbar.context;
    view = toolbar.createView(context);
    bar = ViewFactory.get().newLinearLayout(context, LinearLayout.HORIZONTAL,
        Gravity.CENTER_VERTICAL);
    bar.setBackgroundColor(0xFFEEEEEE);
    ViewFactory.get().setPadding(bar, 16, 8, 8, 8);
    logo = new ImageView(context);
    title = new TextView(context);
    title.setTextSize(20);
    ViewFactory.get().setPadding(title, 8, 8, 8, 8);
    bar.addView(logo, LayoutPresets.WRAP);
    bar.addView(title, LayoutPresets.WEIGHTED);
    view.addView(bar, LayoutPresets.FILL_WIDTH);
  }

  /**
   * The bar is its own handler.
   */
  public ExplorerFrame getActionBarHandler() {
    return this;
  }

  /**
   * Shows the name of the place the page shows.
   */
  public void reset() {
    title.setText(page.getPlaceTitle());
  }

  public void show() {
    bar.setVisibility(View.VISIBLE);
  }

  public void setLogo(Drawable logo) {
    this.logo.setImageDrawable(logo);
  }

  /**
   * Adds the button of the page's primary action (Controller.onCreateBackup) with the given icon.
   */
  public void setPrimaryAction(int iconId) {
    ImageButton button = new ImageButton(bar.getContext());
    button.setImageResource(iconId);
    button.setOnClickListener(v -> page.onCreateBackup());
    bar.addView(button, LayoutPresets.WRAP);
  }

  // Members ---

  final Controller page;
  final ItemView view;
  private final LinearLayout bar;
  private final ImageView logo;
  private final TextView title;
}
