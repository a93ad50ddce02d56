package app.connect;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * Explorer cell listing the members of one profile list. A member whose session is non-null is
 * shown as connected, with a bold title, a badge, a bold subtitle and a log-off menu entry.
 */
public class AccountMemberCell extends ExplorerListBase {

	private final ProfileList accounts;

	private final int titleId;

	/**
	 * The tinted badge is built once per cell and shared by every connected row.
	 */
	private final Drawable icon = Icons.getTinted(Drawables.atk_toolkit_explorer_cell_member_36,
			0xff32cd32);

	public AccountMemberCell(ConnectInstance session, Controller explorerContext,
			ProfileList accounts) {
		super(session, explorerContext);

		this.accounts = accounts;
		this.titleId = Strings.connect_account_explorer_category_users;
	}

	@Override
	public CharSequence getHeaderTitle() {
		return getTitle();
	}

	public String getTitle() {
		return Texts.get(this.titleId);
	}

	@Override
	protected int getCount() {
		return this.accounts.size();
	}

	@Override
	public int getIconResAt(int position) {
		return Drawables.atk_toolkit_explorer_cell_member_36;
	}

	@Override
	public Drawable getIconAt(int position) {
		// Only connected members, those with a non-null session, get the badge.
		return this.accounts.get(position).session != null ? this.icon : null;
	}

	@Override
	public final int getIconSizeAt(int position) {
		// Final, so subclasses keep the fixed size of 18.
		return 18;
	}

	@Override
	public CharSequence getTitleAt(int position) {
		String alias = ProgramMembersManager.getMemberAlias(explorerHost.getUserSession().getUserId(),
				this.accounts.get(position));
		return (this.accounts.get(position).session != null) ? HtmlText.fromHtml("<b>" + alias + "</b>")
				: alias;
	}

	@Override
	public CharSequence getSubtitleAt(int position) {
		return this.accounts.get(position).session != null ? HtmlText.fromHtml("<b>"
				+ Texts.format(Strings.connect_account_connected_as_1p,
						new Object[] { this.accounts.get(position).getName() })
				+ "</b>") : Texts.get(Strings.connect_account_not_connected);
	}

	/**
	 * The refresh callback needs the explorer context, so a null context fails here rather than
	 * later inside the action.
	 */
	final void rename(ProfileEntry account) {
		this.explorerHost.getProgramMembersManager().renameMember(explorerContext.getHost(), account,
				new RefreshCallback(Objects.requireNonNull(this.explorerContext), this));
	}

	void createCredentials(ProfileEntry account) {
		this.explorerHost.getProgramMembersManager().showCredentials(explorerContext.getHost(), account);
	}

	/**
	 * The log-off itself runs only if the user confirms; ConfirmedMemberLogOffTask is the callback
	 * the confirm dialog runs.
	 */
	void confirmLogOff(ProfileEntry account) {
		// Confirm account log off
		ConfirmedMemberLogOffTask callback = new ConfirmedMemberLogOffTask(this, this, account);
		Dialogs.confirm(explorerContext.getHost(), callback,
				Texts.get(Strings.core_toolkit_question_are_you_sure_s),
				Texts.get(Strings.connect_account_context_menu_log_off), 0,
				Texts.get(Strings.connect_account_programs_log_off_member_desc_s),
				Strings.core_button_cancel);
	}

	/**
	 * Rename is always offered. It is followed by log off for a connected member or by create
	 * credentials otherwise. MemberMenuListener matches these string ids on selection.
	 */
	@Override
	public void onItemClick(int position, ListCell listener) {
		final ProfileEntry account = this.accounts.get(position);

		// Create a new menu
		MenuItemListener itemListener = new MemberMenuListener(this, account);
		PopupMenuBuilder menu = new PopupMenuBuilder(explorerContext.getHost().getContext());

		// Add item groups
		menu.addPrimaryGroup();
		menu.addSecondaryGroup();

		// Add default action for 'click'
		menu.setDefaultGroup(Ids.atk_framework_group_default);

		// Add 'rename'
		menu.addItem(Strings.core_button_rename, Drawables.app_action_rename_24);

		if (this.accounts.get(position).session != null) {
			// Add 'log off'
			menu.addItem(Strings.connect_account_context_menu_log_off, Drawables.app_action_exit_24);

		} else {
			// Add 'create credentials'
			menu.addItem(Strings.connect_account_programs_create_credentials, Drawables.app_action_lock_24);
		}

		// The menu title reuses the row title, including its bold markup.
		menu.show(itemListener, this.getTitleAt(position));
	}

	public boolean isItemCheckable(int position) {
		return false;
	}

	public boolean isItemMovable(int position) {
		return false;
	}

}
