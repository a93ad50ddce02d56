package app.connect;

import android.graphics.Bitmap;
import java.io.File;

/**
 * Writes common rows into a details request: its title and thumbnail, and rows added to the
 * request's last category when their level (1 for every sheet, 2 for full ones) is asked for.
 */
public class DetailsTable {

  private final DetailsRequest request;

  public DetailsTable(DetailsRequest request) {
    this.request = request;
  }

  public void addTitle(int labelId, String title) {
    request.subtitle = Texts.get(labelId);
    request.title = title;
  }

  public void addThumbnail(Bitmap thumbnail) {
    request.thumbnail = thumbnail;
  }

  public void addDescription(String text, int level) {
    addRow(null, text, level);
  }

  /** One row named after the projection, with the bounds in map coordinates. */
  public void addGeoInfo(Projection projection, Bounds bounds, int level) {
    if (projection != null) {
      addRow(projection.getName(), bounds != null ? bounds.toString() : "-", level);
    }
  }

  public void addFile(File file, int level) {
    if (file != null) {
      addRow(Texts.get(R.string.atk_metadata_file_path), file.getAbsolutePath(), level);
    }
  }

  private void addRow(String label, String value, int level) {
    if (value != null && level <= request.level) {
      request.categories.get(request.categories.size() - 1).addRaw(label, value);
    }
  }
}
