package app.connect;

import android.graphics.drawable.Drawable;

/**
 * Tint helper that also prepares a Drawable before it is tinted.
 */
abstract class DrawableTintBase extends TintHelperBase {
  public abstract void prepare(Drawable drawable);
}
