/*
 * Declares Drawable operations (hotspot, auto-mirroring, layout direction, tint, jumping to the
 * current state, and wrapping), each taking the target drawable as its first argument.
 */
package app.connect;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

interface DrawableBridge
{
    public void setHotspot(Drawable drawable_UI, float x, float y);

    public boolean isAutoMirrored(Drawable drawable_UI);

    public void setAutoMirrored(Drawable drawable_UI, boolean mirrored_UI);

    public void setLayoutDirection(Drawable drawable_UI, int direction);

    public int getLayoutDirection(Drawable drawable_UI);

    public void setTintMode(Drawable drawable_UI, PorterDuff.Mode mode_UI);

    public void setTintList(Drawable drawable_UI, ColorStateList tint_UI);

    public void jumpToCurrentState(Drawable drawable_UI);

    public void setTint(Drawable drawable_UI, int color);

    public void setHotspotBounds(Drawable drawable_UI, int left, int top, int right, int bottom);

    /**
     * Returns a Drawable for the given one; whether that is the same object or a wrapper depends
     * on the implementing class.
     */
    public Drawable wrap(Drawable drawable_UI);
}
