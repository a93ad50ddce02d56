/*
 * Sign-in button handler that ignores its arguments and opens an empty sign-in form in the panel,
 * passing the panel's dialog.
 */
package app.connect;

class SignInClickListener implements ClickCallback {

	final AccountPanel panel;

	private final SignInDialog dialog;

	SignInClickListener(AccountPanel panel, SignInDialog dialog) {
		this.panel = panel;

		this.dialog = dialog;
	}

	@Override
	public void onClick_UIT(Object ignoredSender, int ignoredOption) {
		this.panel.openSignIn(null, null, this.dialog);
	}
}
