/*
 * Handles the forget-credentials form's result: on a positive answer it reads the entered email
 * and runs the reminder request in the background under a progress dialog.
 */
package app.connect;

import android.content.DialogInterface;

class ForgetCredentialsResultListener extends DialogResultListener {

	final AccountPanel panel;

	private final SignInDialog dialog;

	ForgetCredentialsResultListener(AccountPanel panel, Object source, SignInDialog dialog) {
		super(source);

		this.panel = panel;

		this.dialog = dialog;
	}

	@Override
	public void onDialogResult(Object context, int option) {
		if (option == DialogInterface.BUTTON_POSITIVE) {
			// Read the entered email
			ForgetCredentialsForm form = (ForgetCredentialsForm) context;

			String email = form.getEditedUserEmailOpt();

			// With a null email no request starts and nothing else happens; any option other than
			// positive is ignored as well.
			if (email != null) {
				// Process the request with data
				TaskCallback callback = new ForgetCredentialsCallback(this, email, this.dialog);
				ProgressDialog progress = new ProgressDialog(this.panel.host,
						Strings.connect_account_forget_credentials_title_s,
						"ConnectForgetCredentialsProgress");
				progress.start().execute(callback);
			}
		}
	}
}
