/*
 * Background-task body for a credentials reminder: it passes the progress dialog the task runs
 * under, the entered email and the dialog to the panel's lookupForgetCredentials.
 */
package app.connect;

class ForgetCredentialsCallback implements TaskCallback {

	final ForgetCredentialsResultListener listener;

	private final String email;
	private final SignInDialog dialog;

	ForgetCredentialsCallback(ForgetCredentialsResultListener listener, String email, SignInDialog dialog) {
		this.listener = listener;

		this.email = email;
		this.dialog = dialog;
	}

	@Override
	public void runTask(ProgressDialog progressDialog___IOT) {
		this.listener.panel.lookupForgetCredentials(progressDialog___IOT, this.email, this.dialog);
	}
}
