package app.connect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** How map tile images are decoded. */
public class TileDecoding {

  public static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();

  static {
    OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;
  }
}
