package app.connect;

import android.graphics.Bitmap;

/** Makes the thumbnail of a map. */
public interface PreviewTask {

  /** The thumbnail, or null when the map has none. */
  Bitmap generatePreview();
}
