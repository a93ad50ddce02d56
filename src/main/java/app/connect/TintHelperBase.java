package app.connect;

import android.graphics.drawable.Drawable;

/**
 * Base of the tint helpers: wraps a Drawable for tinting.
 */
abstract class TintHelperBase {
  public abstract Drawable wrap(Drawable drawable);
}
