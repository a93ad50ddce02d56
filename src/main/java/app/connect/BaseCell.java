/*
 * Builds a list row as a vertical column whose first child is a horizontal row. That row holds an
 * icon and a column of bold title, subtitle and detail text. Binding a model only copies its icon
 * and texts into these views, so the same cell can be rebound to any model. Lines whose text is
 * null are removed from the layout.
 */
package app.connect;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list row: the cell view (an icon beside the title, subtitle and detail lines of its model) in
 * a column that subclasses may add to.
 */
public class BaseCell extends LinearLayout implements BoundCell {

  public BaseCell(Context context) {
    super(context);
    setOrientation(VERTICAL);
    LinearLayout row = ViewFactory.get().newLinearLayout(context, HORIZONTAL,
        Gravity.CENTER_VERTICAL);
    ViewFactory.get().setPadding(row, 16, 8, 16, 8);
    LinearLayout texts = ViewFactory.get().newLinearLayout(context, VERTICAL);
    ViewFactory.get().setPadding(texts, 16, 0, 0, 0);
    icon = new ImageView(context);
    title = new TextView(context);
    title.setTextSize(16);
    title.setTypeface(Typeface.DEFAULT_BOLD);
    subtitle = new TextView(context);
    detail = new TextView(context);
    texts.addView(title);
    texts.addView(subtitle);
    texts.addView(detail);
    row.addView(icon);
    // The weight lets the texts take the width left beside the icon.
    row.addView(texts, LayoutPresets.WEIGHTED);
    addView(row, LayoutPresets.FILL_WIDTH);
    // cellView is the inner row, not this column, so views a subclass adds to the column fall
    // outside it, below.
    cellView = row;
  }

  @Override
  public Cell bindModel(CellModel model) {
    // Binding and updating do the same thing, since the cell keeps no state from the previous
    // model.
    return updateModel(model);
  }

  @Override
  public BoundCell updateModel(CellModel model) {
    icon.setImageDrawable(model.getIcon());
    show(title, model.getTitle());
    show(subtitle, model.getSubtitle());
    show(detail, model.getDetail());
    return this;
  }

  private static void show(TextView view, CharSequence text) {
    view.setText(text);
    // GONE frees the line's space when the model has no text. An empty string still takes a
    // visible line.
    view.setVisibility(text != null ? View.VISIBLE : View.GONE);
  }

  // Members ---

  protected final View cellView;
  final ImageView icon;
  private final TextView title;
  private final TextView subtitle;
  private final TextView detail;
}
