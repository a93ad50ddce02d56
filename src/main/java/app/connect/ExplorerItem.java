/*
 * Explorer place that also supplies a subtitle and an icon, given either as a drawable or as a
 * resource id, for list rows.
 */
package app.connect;

import android.graphics.drawable.Drawable;

public interface ExplorerItem extends ExplorerPlace
{
	public CharSequence getSubtitle();
	public Drawable getIcon();
	public int getIconRes();
}
