package app.connect;

import android.graphics.drawable.Drawable;

/** An icon to show for a feature. */
public class IconSource {

  final Drawable drawable;

  public IconSource(Drawable drawable) {
    this.drawable = drawable;
  }
}
