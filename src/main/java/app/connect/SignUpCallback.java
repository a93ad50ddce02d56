/*
 * Background-task body for sign-up: it passes the progress dialog, account name, password bytes,
 * email and dialog to the panel's signUpWithCredentials, which signs in once registration
 * succeeds.
 */
package app.connect;

class SignUpCallback implements TaskCallback {

	final SignUpResultListener listener;

	private final String account;
	private final byte[] passwordBytes;
	private final String email;

	private final SignInDialog dialog;

	SignUpCallback(SignUpResultListener listener, String account, byte[] passwordBytes, String email,
			SignInDialog dialog) {
		this.listener = listener;

		this.account = account;
		this.passwordBytes = passwordBytes;
		this.email = email;

		this.dialog = dialog;
	}

	@Override
	public void runTask(ProgressDialog progressDialog___IOT) {
		this.listener.panel.signUpWithCredentials(progressDialog___IOT, this.account, this.passwordBytes,
				this.email, this.dialog);
	}
}
