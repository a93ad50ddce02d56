/*
 * List section with a fixed set of explorer places under a localized header. Each row takes its
 * title, subtitle and icons from the ExplorerItem at that index, and tapping a row opens that
 * place in the page. Rows have no context menu and no long-press action.
 */
package app.connect;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class CategoryUserList extends ExplorerListBase
{
	private final int titleRes;
	/**
	 * Raw list in which every element must implement ExplorerItem, because every row getter casts
	 * to it and the click handler casts to ExplorerPlace.
	 */
	private final ArrayList items; 
	
	public String getTitle()
	{
		return Texts.getString(titleRes);
	}

	@Override
	public CharSequence getHeaderTitle()
	{
		return getTitle();
	}
	
	@Override
	public CharSequence getSubtitleAt(int index)
	{
		return ((ExplorerItem)items.get(index)).getSubtitle();
	}

	@Override
	public CharSequence getTitleAt(int index)
	{
		return ((ExplorerItem)items.get(index)).getDisplayName();
	}

	@Override
	protected int getCount() 
	{
		return items.size();
	}

	@Override
	public Drawable getIconAt(int index)
	{
		return ((ExplorerItem)items.get(index)).getIcon();
	}

	@Override
	public int getIconResAt(int index)
	{
		return ((ExplorerItem)items.get(index)).getIconRes();
	}
	
	@Override
	public final int getIconSizeAt(int position)
	{
		// Every row uses the same icon size, whatever its position.
		return 18;
	}
	
	@Override
	public void onItemClick(int index, ListCell item)
	{
		// Moves the page to the tapped place.
		explorerContext.showPlace((ExplorerPlace)items.get(index));
	}
	
	@Override
	public boolean hasContextMenu(int index)
	{
		return false;
	}

	@Override
	public boolean onItemLongClick(int index)
	{
		return false;
	}
	
	public CategoryUserList(ConnectInstance session, Controller page, int titleRes, ArrayList items)
	{
		super(session, page);
		this.titleRes=titleRes;
		// The caller's list is kept as given, so later changes to it show up in the rows.
		this.items=items;
	}	
}
