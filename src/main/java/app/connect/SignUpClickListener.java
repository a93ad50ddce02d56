/*
 * Sign-up button handler that ignores its arguments and opens an empty sign-up form, with no
 * error, account or email.
 */
package app.connect;

class SignUpClickListener implements ClickCallback {

	final AccountPanel panel;

	private final SignInDialog dialog;

	SignUpClickListener(AccountPanel panel, SignInDialog dialog) {
		this.panel = panel;

		this.dialog = dialog;
	}

	@Override
	public void onClick_UIT(Object ignoredSender, int ignoredOption) {
		this.panel.openSignUp(null, null, null, this.dialog);
	}
}
