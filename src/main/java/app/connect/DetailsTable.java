package app.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.io.File;

/**
 * A table of labelled values under a header row showing the title. Made for a DetailsRequest, it
 * instead writes the request's title and thumbnail, and rows into the request's last category
 * when their level (1 for every sheet, 2 for full ones) is asked for.
 */
public class DetailsTable {

  public DetailsTable(Context context, CharSequence title) {
    layout = new TableLayout(context);
    layout.setColumnShrinkable(1, true);
    header = new TextView(context);
    header.setText(title);
    header.setTypeface(Typeface.DEFAULT_BOLD);
    layout.addView(header);
  }

  public DetailsTable(DetailsRequest request) {
    this.request = request;
    layout = null;
    header = null;
  }

  public void addTitle(int labelId, String title) {
    request.subtitle = Texts.get(labelId);
    request.title = title;
  }

  public void addThumbnail(Bitmap thumbnail) {
    request.thumbnail = thumbnail;
  }

  public void addDescription(String text, int level) {
    addRequestRow(null, text, level);
  }

  /** One row named after the projection, with the bounds in map coordinates. */
  public void addGeoInfo(Projection projection, Bounds bounds, int level) {
    if (projection != null) {
      addRequestRow(projection.getName(), bounds != null ? bounds.toString() : "-", level);
    }
  }

  public void addFile(File file, int level) {
    if (file != null) {
      addRequestRow(Texts.get(R.string.atk_metadata_file_path), file.getAbsolutePath(), level);
    }
  }

  private void addRequestRow(String label, String value, int level) {
    if (value != null && level <= request.level) {
      request.categories.get(request.categories.size() - 1).addRaw(label, value);
    }
  }

  public void addRow(int labelId, String value) {
    Context context = layout.getContext();
    TextView label = new TextView(context);
    label.setText(labelId);
    label.setTypeface(Typeface.DEFAULT_BOLD);
    ViewFactory.get().setPadding(label, 16, 4, 8, 4);
    TextView text = new TextView(context);
    text.setText(value);
    ViewFactory.get().setPadding(text, 8, 4, 16, 4);
    TableRow row = new TableRow(context);
    row.addView(label);
    row.addView(text);
    layout.addView(row);
  }

  public ViewGroup getLayout() {
    return layout;
  }

  public View getHeader() {
    return header;
  }

  // Members ---

  private final TableLayout layout;
  private final TextView header;
  private DetailsRequest request;
}
