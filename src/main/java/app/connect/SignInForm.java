/*
 * Sign-in form with username and password fields and a forgot-credentials link wired to the given
 * callback, with an optional error message on top. Validation parses the username into a numeric
 * user id and stores it, so getEditedUserIdOpt returns the id only after validateField has run on
 * the username field.
 */
package app.connect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class SignInForm extends FormView {

	private final EditText usernameField;
	private final EditText passwordField;

	/**
	 * Zero until a username validates; validation treats a parsed value of zero as a rejected
	 * username.
	 */
	private long userId = 0;

	public SignInForm(Context context, String error, final String account, ClickCallback listener) {
		super(context);

		// Set the padding
		UiToolkit.get().applyPadding((View) this, 14);

		if (error != null) {
			// Add a message
			addMessage(error);
			addSpacer();
		}

		// Create username field
		this.usernameField = addTextField(Strings.atk_metadata_username, account).getEditText();
		addSpacer();

		// Create password field
		this.passwordField = addPasswordField(Strings.atk_metadata_password).getEditText();
		UiToolkit.get().setupPasswordInput(this.passwordField);
		addSpacer();

		final TextView link = ViewFactory
				.get()
				.createLabel(getContext(),
						Styles.atk_framework_input_text_title,
						Texts.get(Strings.connect_account_forget_credentials_title_s));

		link.setGravity(Gravity.RIGHT);
		UiToolkit.get().applyLinkColor(link);
		UiToolkit.get().applyUnderline(link);
		UiToolkit.get().setClickCallback(link, listener);

		addRowAligned(UiToolkit.get().applyPadding((View) link, 5), LayoutPresets.INLINE);
	}

	@Override
	public EditText getDefaultEditText_UIT() {
		return this.usernameField;
	}

	@Override
	public boolean validateField(FormField field) {
		if (field.getEditText() == this.usernameField) {
			String userIdStr = UiToolkit.get().getTextOpt(this.usernameField);

			// Each validation overwrites the stored id, so a username that parses to zero leaves
			// zero behind and fails.
			this.userId = UserIds.parse(userIdStr);

			if (this.userId == 0) {
				field.setError(Texts.get(Strings.connect_account_signin_username_desc));
				return false;
			}

		} else if (field.getEditText() == this.passwordField) {
			// Read with getRawTextOpt, the same reader getEditedPasswordOpt uses, so the value
			// checked here is the one later returned.
			String password = UiToolkit.get().getRawTextOpt(this.passwordField);

			if (!InputValidator.isValidPassword(password)) {
				field.setError(Texts.get(Strings.connect_account_signin_password_desc));
				return false;
			}
		}

		return true;
	}

	public long getEditedUserIdOpt() {
		return this.userId;
	}

	public String getEditedUserNameOpt() {
		return UiToolkit.get().getTextOpt(this.usernameField);
	}

	public String getEditedPasswordOpt() {
		return UiToolkit.get().getRawTextOpt(this.passwordField);
	}
}
