/*
 * Cancel button handler for SignInDialog: while a form is shown it brings back the account panel,
 * and otherwise it closes the dialog.
 */
package app.connect;

class CancelClickListener implements ClickCallback {

	final SignInDialog dialog;

	CancelClickListener(SignInDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick_UIT(Object source, int option) {
		if (this.dialog.currentForm != null) {
			// Restore the original contents
			this.dialog.resetForm();

		} else {
			// Close dialog
			this.dialog.close();
		}
	}
}
