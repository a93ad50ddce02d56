/*
 * Explorer item for the signed-in account: its header shows the session user's display name, its
 * title is a fixed account label, and opening it yields no child node.
 */
package app.connect;

public class AccountCategory extends BaseExplorerItem {

	protected final ConnectInstance session;

	public AccountCategory(ConnectInstance session) {
		super(null);

		this.session = session;
	}

	@Override
	public CharSequence getHeader() {
		return this.session.getUserSession().getDisplayName();
	}

	@Override
	public CharSequence getTitle() {
		return Texts.get(Strings.connect_account_context_menu_account);
	}

	@Override
	public ExplorerNode createChild() {
		return null;
	}
}
