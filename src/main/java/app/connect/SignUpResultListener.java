/*
 * Handles the sign-up form's result: on a positive answer it reads the name, email and password
 * and runs registration in the background under a progress dialog.
 */
package app.connect;

import android.content.DialogInterface;

import java.io.UnsupportedEncodingException;

class SignUpResultListener extends DialogResultListener {

	final AccountPanel panel;

	private final SignInDialog dialog;

	SignUpResultListener(AccountPanel panel, Object source, SignInDialog dialog) {
		super(source);

		this.panel = panel;

		this.dialog = dialog;
	}

	@Override
	public void onDialogResult(Object context, int option) throws UnsupportedEncodingException {
		if (option == DialogInterface.BUTTON_POSITIVE) {
			// Create account credentials
			final SignUpForm form = (SignUpForm) context;

			final String account = form.getEditedUserNameOpt();
			final String email = form.getEditedUserEmailOpt();
			final String password = form.getEditedPasswordOpt();

			// Only the password is checked for null here; a null name or email is passed on
			// unchanged.
			if (password != null) {
				// Process credentials with data
				byte[] pass = password.getBytes("UTF-8");

				TaskCallback callback = new SignUpCallback(this, account, pass, email,
						this.dialog);
				ProgressDialog progress = new ProgressDialog(this.panel.host,
						Strings.connect_account_signup_button, "ConnectSignUpProgress");
				progress.start().execute(callback);
			}
		}
	}
}
