/*
 * Runs on the UI thread with the server's answer to a credentials reminder and picks the next
 * screen from it.
 */
package app.connect;

class ForgetCredentialsResult extends BackgroundTask {

	final AccountPanel panel;

	private final BaseResponse result;
	private final ProgressDialog progressDialog___UIT;

	private final SignInDialog dialog;
	private final String email;

	ForgetCredentialsResult(AccountPanel panel, Object context, BaseResponse result,
			ProgressDialog progressDialog___UIT, SignInDialog dialog, String email) {
		super(context);

		this.panel = panel;

		this.result = result;
		this.progressDialog___UIT = progressDialog___UIT;

		this.dialog = dialog;
		this.email = email;
	}

	@Override
	protected void _doRun_UIT() {
		// Success shows a toast in the progress dialog's context and opens an empty sign-in form;
		// error code -60 reopens this form with the not-found text; any other failure reopens it
		// with ConnectManager's message for the response, keeping the entered email.
		if (this.result.isSuccess()) {
			// Show a success message
			Toasts.show(this.progressDialog___UIT.getContext(),
					(CharSequence) Texts.get(Strings.core_toolkit_success));

			// Return to the sign in form
			this.panel.openSignIn(null, null, this.dialog);

		} else if (this.result.getErrorCode() == -60) {
			// Show an error message
			this.panel.openForgetCredentials(
					Texts.get(Strings.connect_account_forget_credentials_not_found_s), this.email,
					this.dialog);

		} else {
			// Show a message to the user
			this.panel.openForgetCredentials(ConnectManager.errorMessage(this.result), this.email,
					this.dialog);
		}
	}
}
