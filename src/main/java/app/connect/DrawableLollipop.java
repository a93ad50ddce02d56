package app.connect;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Static Drawable helpers: mirroring, hotspots and tints run on the Drawable itself, which tints
 * natively, so wrapping keeps the same Drawable.
 */
class DrawableLollipop {

  static void setMirrored(Drawable drawable, boolean mirrored) {
    drawable.setAutoMirrored(mirrored);
  }

  static boolean isMirrored(Drawable drawable) {
    return drawable.isAutoMirrored();
  }

  static void setHotspot(Drawable drawable, float x, float y) {
    drawable.setHotspot(x, y);
  }

  static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
    drawable.setHotspotBounds(left, top, right, bottom);
  }

  static void setTint(Drawable drawable, int color) {
    drawable.setTint(color);
  }

  static void setTintList(Drawable drawable, ColorStateList tint) {
    drawable.setTintList(tint);
  }

  static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
    drawable.setTintMode(mode);
  }

  /** Makes the Drawable's state its own, so tinting it leaves other users untouched. */
  static void prepare(Drawable drawable) {
    drawable.mutate();
  }

  static Drawable wrap(Drawable drawable) {
    return drawable;
  }
}
