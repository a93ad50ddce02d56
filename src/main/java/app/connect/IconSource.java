package app.connect;

import android.graphics.drawable.Drawable;

/** An icon to show for a feature. */
public class IconSource {

  public IconSource(Drawable drawable) {
  }
}
