/*
 * The place's title is a localized prefix followed by the emphasized name, and the record's type
 * selects both the icon and the parent place. A leaf place has no parent.
 */
package app.connect;

/**
 * Place for one user. Its data is the StoredItem, and a null record is rejected.
 */
public class UserItem extends BaseExplorerItem
{
	private final boolean leaf;

	@Override
	public boolean equals(Object obj)
	{
		// Two places are equal when their records are equal. The cast assumes that the other place
		// also wraps a StoredItem.
		return obj instanceof UserItem ? ((StoredItem)((UserItem)obj).getData()).equals(data) : false;
	}

	@Override
	public boolean isExpandable()
	{
		return false;
	}

	@Override
	public boolean isLeaf()
	{
		return leaf;
	}

	@Override
	public CharSequence getDisplayName()
	{
		return Texts.getString(Strings.connect_account_explorer_name_user) + Texts.emphasize((CharSequence)((StoredItem)data).getName());
	}

	@Override
	public int getIconRes()
	{
		return data instanceof ProfileEntry ? Drawables.atk_toolkit_explorer_cell_member_36 : Drawables.atk_toolkit_explorer_cell_user_36;
	}

	@Override
	public ExplorerPlace getParent()
	{
		// If not a leaf, a ProfileEntry is checked first and goes under managed accounts, a
		// TypedEntry goes under friends, and any other record goes under the account menu.
		return leaf ? null : (data instanceof ProfileEntry) ? new ManagedAccountsItem() : (data instanceof TypedEntry) ? new MyFriendsItem() : new AccountMenuItem();
	}

	public UserItem(StoredItem record)
	{
		// Defaults to a non-leaf place.
		this(record, false);
	}

	public UserItem(StoredItem record, boolean leaf)
	{
		// The base class gets the record before the null check, so a null record throws only after
		// super has run.
		super(record);

		if(record == null)
		{
			throw new NullPointerException("user place cannot be null!");
		}

		this.leaf = leaf;
	}
}
