/*
 * Root place of the account menu: it has a fixed localized title, no parent and no backing data.
 */
package app.connect;

public class AccountMenuItem extends BaseExplorerItem
{
	@Override
	public CharSequence getDisplayName()
	{
		return Texts.getString(Strings.connect_account_context_menu_account);
	}

	@Override
	public ExplorerPlace getParent()
	{
		return null;
	}
	
	public AccountMenuItem()
	{
		super(null);
	}
}
