/*
 * Default behaviour for explorer places: no subtitle or icon, browsable and expandable, but
 * neither editable nor deletable. The data object is passed on to BasePlace, and the breadcrumb
 * joins the provider title with the display name.
 */
package app.connect;

import android.graphics.drawable.Drawable;

public abstract class BaseExplorerItem extends BasePlace implements ExplorerItem
{
	@Override
	public CharSequence getSubtitle()
	{
		return null;
	}
	
	@Override
	public Drawable getIcon()
	{
		return null;
	}
	
	@Override
	public int getIconRes()
	{
		return 0;
	}
	
	@Override
	public CharSequence getProviderTitle()
	{
		return Texts.getString(Strings.landmarks_ldks_provider_title);
	}

	@Override
	public CharSequence getFullPath()
	{
		// For example, a provider title "P" and a display name "Friends" give "P > Friends".
		return getProviderTitle() + " > " + getDisplayName();
	}
	
	@Override
	public boolean isBrowsable()
	{
		return true;
	}
	
	@Override
	public boolean isExpandable()
	{
		return true;
	}
	
	@Override
	public boolean isEditable()
	{
		return false;
	}
	
	@Override
	public boolean isDeletable()
	{
		return false;
	}
	
	public BaseExplorerItem(Object object)
	{
		super(object);
	}
}
