/*
 * Dialog that shows the account header above the sign-in/sign-up panel and, in multi-pane mode,
 * swaps the panel for a sign-in, sign-up or forgot-credentials form in place. showForm and
 * resetForm keep currentForm, currentListener and the OK button's visibility in step: while a form
 * is shown, OK is visible and the listener is set, and a reset brings the panel back and clears
 * both. ConfirmClickListener and CancelClickListener read that state, so OK validates the shown
 * form and Cancel either returns to the panel or closes the dialog.
 */
package app.connect;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class SignInDialog extends BaseDialog {

	private final FrameLayout header;
	private final AccountPanel panel;

	private Button okButton = null;

	/**
	 * Null while the panel is shown, which makes Cancel close the dialog instead of resetting it.
	 */
	FormView currentForm = null;
	ClickCallback currentListener = null;

	private final InstanceCallback callback;

	public SignInDialog(UiHost host, ConnectManager connectManager, int message,
			InstanceCallback callback) {
		super(host.getContext());

		this.callback = callback;

		// Create header
		this.header = HeaderView.createHeaderLayout(getDialogContext(),
				connectManager.getAccountIconResId(), connectManager.getLogoResId());
		content.append(this.header);

		// Create panel
		this.panel = new AccountPanel(connectManager, host, message, multiPane ? this
				: null);
		// Lets a single-pane sign-in, whose listeners get no dialog, still reach this one.
		this.panel.setTag(this);
		content.append(this.panel);

		UiToolkit.get().applyPadding((View) content, 0);
		UiToolkit.get().applyPadding((View) this.panel, 20);

		// Add a cancel button
		ClickCallback listener = new CancelClickListener(this);
		addButton(Strings.core_button_cancel, listener);

		if (multiPane) {
			// Show a separator if using multi-pane
			showSeparator();
		}
	}

	@Override
	protected void onSetup(DialogWindow info) {
		super.onSetup(info);

		// Only multi-pane dialogs use the positive button: it starts hidden and its clicks go
		// through ConfirmClickListener, which validates the form first.
		if (multiPane) {
			// Update the ok button
			this.okButton = info.getButton(DialogInterface.BUTTON_POSITIVE);

			if (this.okButton != null) {
				this.okButton.setVisibility(View.GONE);
				this.okButton.setOnClickListener(new ConfirmClickListener(this, this));
			}
		}
	}

	public void showSignUp(ClickCallback listener, String error, String account, String email) {
		// Show requested form
		showForm(new SignUpForm(getDialogContext(), error, account, email), listener);
	}

	public void showSignIn(ClickCallback listener, ClickCallback forgetListener, String error,
			String account) {
		// Show requested form
		showForm(new SignInForm(getDialogContext(), error, account, forgetListener), listener);
	}

	public void showForgetCredentials(ClickCallback listener, String error, String account) {
		// Show requested form
		showForm(new ForgetCredentialsForm(getDialogContext(), error, account), listener);
	}

	final void resetForm() {
		// Reset form
		content.removeAllViews();
		content.append(this.header);
		content.append(this.panel);

		this.currentForm = null;
		this.currentListener = null;

		if (this.okButton != null) {
			this.okButton.setVisibility(View.GONE);
		}
	}

	private void showForm(FormView view, ClickCallback listener) {
		// Show requested form
		content.removeAllViews();
		content.append(this.header);
		content.append(view);

		this.currentForm = view;
		this.currentListener = listener;

		if (this.okButton != null) {
			this.okButton.setVisibility(View.VISIBLE);
		}

		// Focus on the first text field
		view.focusDefaultEditText();

		// Finally, rebuild dialog
		rebuild();
	}

	/**
	 * Hands the new instance to the callback and logs anything it throws instead of rethrowing, so
	 * the dialog still closes afterwards.
	 */
	public void onInstanceAvailable(ConnectInstance instance) {
		// Notify callback
		if (this.callback != null) {
			try {
				this.callback.onInstanceReady(instance);

			} catch (Throwable t) {
				Logger.warn(this, t, "onInstanceAvailable_UIT");
			}
		}

		// Then, dismiss the dialog
		close();
	}
}
