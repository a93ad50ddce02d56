package app.connect;

/**
 * Maps a menu selection to a cell action. The position argument is compared with the string ids
 * that onItemClick used to add each item, so both places must use the same ids. Other values are
 * ignored.
 */
class MemberMenuListener implements MenuItemListener {

	final AccountMemberCell owner;

	private final ProfileEntry account;

	MemberMenuListener(AccountMemberCell owner, ProfileEntry account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onItemSelected_UIT(PopupMenuBuilder menu, MenuEntry item, int position) {
		// Check the selected item
		if (position == Strings.core_button_rename) {
			// Rename the member
			this.owner.rename(this.account);

		} else if (position == Strings.connect_account_programs_create_credentials) {
			// Create new credentials
			this.owner.createCredentials(this.account);

		} else if (position == Strings.connect_account_context_menu_log_off) {
			// Confirm account log off
			this.owner.confirmLogOff(this.account);
		}
	}
}
