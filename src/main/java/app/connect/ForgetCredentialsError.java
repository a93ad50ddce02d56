/*
 * Runs on the UI thread after a credentials reminder request threw, reopening the
 * forget-credentials form with the same email and an error text chosen from the failure.
 */
package app.connect;

class ForgetCredentialsError extends BackgroundTask {

	final AccountPanel panel;

	private final Throwable error;
	private final String email;

	private final SignInDialog dialog;

	ForgetCredentialsError(AccountPanel panel, Object context, Throwable error, String email, SignInDialog dialog) {
		super(context);

		this.panel = panel;

		this.error = error;
		this.email = email;

		this.dialog = dialog;
	}

	@Override
	protected void _doRun_UIT() {
		// Checked in order, offline first and then other network failures, with Logger's
		// description of the throwable as the fallback, so the first match decides the text.
		if (ErrorUtil.isOffline(this.error)) {
			// Show a message to the user
			this.panel.openForgetCredentials(
					Texts.getString(Strings.core_toolkit_error_no_network), this.email,
					this.dialog);

		} else if (ErrorUtil.isNetworkFailure(this.error)) {
			// Show a message to the user
			this.panel.openForgetCredentials(
					Texts.getString(Strings.core_toolkit_error_network), this.email,
					this.dialog);

		} else {
			// Show a message to the user
			this.panel.openForgetCredentials(Logger.describe(this.error), this.email,
					this.dialog);
		}
	}
}
