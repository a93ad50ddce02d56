/*
 * Runs on the UI thread once the user confirms a member log-off, asking the members manager to log
 * the member off with a callback that refreshes the owning cell.
 */
package app.connect;

import java.util.Objects;

class ConfirmedMemberLogOffTask extends BackgroundTask {

	final AccountMemberCell owner;

	private final ProfileEntry account;

	ConfirmedMemberLogOffTask(AccountMemberCell owner, Object context, ProfileEntry account) {
		super(context);

		this.owner = owner;

		this.account = account;
	}

	@Override
	protected void _doRun_UIT() {
		this.owner.explorerHost.getProgramMembersManager().logOffMember(this.owner.explorerContext.getHost(), this.account,
				new RefreshCallback(Objects.requireNonNull(this.owner.explorerContext), this));
	}
}
