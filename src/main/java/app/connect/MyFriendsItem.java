/*
 * Explorer place for the friend list: localized title and subtitle, a users icon, and the account
 * menu as parent.
 */
package app.connect;

public class MyFriendsItem extends BaseExplorerItem
{
	@Override
	public CharSequence getDisplayName()
	{
		return Texts.getString(Strings.connect_account_explorer_name_my_friends_title);
	}
	
	@Override
	public CharSequence getSubtitle()
	{
		return Texts.getString(Strings.connect_account_explorer_name_my_friends_desc_s);
	}
	
	@Override
	public boolean isExpandable()
	{
		// Overrides the expandable default that BaseExplorerItem gives.
		return false;
	}

	@Override
	public int getIconRes()
	{
		return Drawables.atk_toolkit_explorer_cell_users_36;
	}

	@Override
	public ExplorerPlace getParent()
	{
		return new AccountMenuItem();
	}
	
	public MyFriendsItem()
	{
		super(null);
	}
}
