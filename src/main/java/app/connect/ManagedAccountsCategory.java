/*
 * Explorer category for the managed accounts of a session: the header shows the session user's
 * display name, the title, subtitle and members icon come from fixed resources, and opening it
 * yields an AccountCategory for the same session.
 */
package app.connect;

public class ManagedAccountsCategory extends ManagedAccountsItem {

	private final ConnectInstance session;

	public ManagedAccountsCategory(ConnectInstance session) {
		super();

		this.session = session;
	}

	@Override
	public CharSequence getHeader() {
		return this.session.getUserSession().getDisplayName();
	}

	@Override
	public CharSequence getTitle() {
		return Texts.get(Strings.connect_account_programs_managed_accounts_title);
	}

	@Override
	public CharSequence getSubtitle() {
		return Texts.get(Strings.connect_account_programs_managed_accounts_desc_s);
	}

	@Override
	public int getIconRes() {
		return Drawables.atk_toolkit_explorer_cell_members_36;
	}

	@Override
	public ExplorerNode createChild() {
		return new AccountCategory(this.session);
	}
}
