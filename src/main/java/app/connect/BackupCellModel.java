package app.connect;

import android.graphics.Bitmap;

/**
 * The CellModel of a backup detail cell: a title, an optional subtitle and thumbnail.
 */
public class BackupCellModel extends CellModel {

  public BackupCellModel(CharSequence title, CharSequence subtitle, Bitmap thumbnail) {
    super(title, subtitle, null, null);
    this.thumbnail = thumbnail;
  }

  public Bitmap getThumbnail() {
    return thumbnail;
  }

  // Members ---

  private final Bitmap thumbnail;
}
