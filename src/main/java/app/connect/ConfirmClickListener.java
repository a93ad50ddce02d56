/*
 * OK button handler for a multi-pane SignInDialog: it does nothing unless a form is shown and
 * passes validation, then reports that form to the current listener as a positive result.
 */
package app.connect;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener extends SafeClickListener {

	final SignInDialog dialog;

	ConfirmClickListener(SignInDialog dialog, Object context) {
		super(context);

		this.dialog = dialog;
	}

	@Override
	public void onViewClick(View view) {
		// Verify that the form is valid
		if ((this.dialog.currentForm == null) || !this.dialog.currentForm.validate()) {
			// Do nothing...
			return;
		}

		if (this.dialog.currentListener != null) {
			// Notify the result listener
			this.dialog.currentListener.onClick_UIT(this.dialog.currentForm,
					DialogInterface.BUTTON_POSITIVE);
		}
	}
}
