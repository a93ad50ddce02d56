package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the email used for credential lookup. A non-null error replaces the default
 * description.
 */
public class ForgetCredentialsForm extends FormView {

	private final EditText emailField;

	public ForgetCredentialsForm(Context context, String error, String account) {
		super(context);

		// Set the padding
		UiToolkit.get().applyPadding((View) this, 14);

		if (error != null) {
			// Add a message
			addMessage(error);

		} else {
			// Add a default message
			addRow(UiToolkit.get().applyPaddings(UiToolkit
					.get()
					.createStyledText(getContext(), Styles.atk_text_message_info,
							Texts.get(Strings.connect_account_forget_credentials_description_s)
									+ "\u00A0"), 8, 4, 8, 8));
		}

		// Add an empty field to rearrange form
		addSpacer();

		// Add email field
		this.emailField = addTextField(Strings.atk_metadata_email, account).getEditText();
		UiToolkit.get().setupEmailInput(this.emailField);
	}

	@Override
	public EditText getDefaultEditText_UIT() {
		return this.emailField;
	}

	/**
	 * Only the email field is checked. A null text gets the required error, and text that
	 * InputValidator.parseEmail rejects gets the format error.
	 */
	@Override
	public boolean validateField(FormField field) {
		if (field.getEditText() == this.emailField) {
			String email = UiToolkit.get().getTextOpt(this.emailField);

			if (email == null) {
				field.setError(Texts.get(Strings.core_toolkit_field_required));
				return false;

			} else if (InputValidator.parseEmail(email) == null) {
				field.setError(Texts.get(Strings.core_toolkit_error_format));
				return false;
			}
		}

		return true;
	}

	/**
	 * May be null; ForgetCredentialsResultListener then starts no request.
	 */
	public String getEditedUserEmailOpt() {
		return UiToolkit.get().getTextOpt(this.emailField);
	}
}
