/*
 * Carries out each DrawableBridge operation by calling the matching Drawable method directly. wrap
 * returns its argument unchanged, so callers always work on their own Drawable.
 */
package app.connect;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Base DrawableBridge: runs each operation on the Drawable itself; subclasses route some of them
 * through the static helpers.
 */
class DrawableCompatBase implements DrawableBridge {

  /**
   * The bridge's setAutoMirrored and isAutoMirrored both go through this pair. A subclass that
   * overrides setMirrored or isMirrored therefore changes both paths.
   */
  public void setMirrored(Drawable drawable, boolean mirrored) {
    drawable.setAutoMirrored(mirrored);
  }

  public boolean isMirrored(Drawable drawable) {
    return drawable.isAutoMirrored();
  }

  @Override
  public void setAutoMirrored(Drawable drawable, boolean mirrored) {
    setMirrored(drawable, mirrored);
  }

  @Override
  public boolean isAutoMirrored(Drawable drawable) {
    return isMirrored(drawable);
  }

  @Override
  public void setHotspot(Drawable drawable, float x, float y) {
    drawable.setHotspot(x, y);
  }

  @Override
  public void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
    drawable.setHotspotBounds(left, top, right, bottom);
  }

  @Override
  public void setLayoutDirection(Drawable drawable, int direction) {
    drawable.setLayoutDirection(direction);
  }

  @Override
  public int getLayoutDirection(Drawable drawable) {
    return drawable.getLayoutDirection();
  }

  @Override
  public void setTint(Drawable drawable, int color) {
    drawable.setTint(color);
  }

  @Override
  public void setTintList(Drawable drawable, ColorStateList tint) {
    drawable.setTintList(tint);
  }

  @Override
  public void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
    drawable.setTintMode(mode);
  }

  @Override
  public void jumpToCurrentState(Drawable drawable) {
    drawable.jumpToCurrentState();
  }

  /**
   * No wrapper is made, so tints applied afterwards land on the caller's own Drawable object.
   */
  @Override
  public Drawable wrap(Drawable drawable) {
    return drawable;
  }
}
