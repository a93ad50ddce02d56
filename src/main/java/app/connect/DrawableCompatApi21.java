/*
 * Drawable helper that forwards every hotspot, tint, tint list, tint mode and wrap call unchanged
 * to DrawableLollipop, in place of the base helper's versions. No argument is checked or changed
 * here, and wrap returns whatever DrawableLollipop returns, so any null handling or copying is up
 * to that class.
 */
package app.connect;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

class DrawableCompatApi21 extends DrawableHelperImpl
{
    @Override
    public void setHotspot(Drawable drawable, float x, float y)
    {
        DrawableLollipop.setHotspot(drawable, x, y);
    }

    @Override
    public void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom)
    {
        DrawableLollipop.setHotspotBounds(drawable, left, top, right, bottom);
    }

	@Override
	public void setTint(Drawable drawable, int tint)
	{
		DrawableLollipop.setTint(drawable, tint);
	}

	@Override
	public void setTintList(Drawable drawable, ColorStateList colorStateList)
	{
		DrawableLollipop.setTintList(drawable, colorStateList);
	}

	@Override
	public void setTintMode(Drawable drawable, PorterDuff.Mode mode)
	{
		DrawableLollipop.setTintMode(drawable, mode);
	}
	
    @Override
    public Drawable wrap(Drawable drawable)
    {
        return DrawableLollipop.wrap(drawable);
    }
}
