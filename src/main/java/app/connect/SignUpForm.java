/*
 * Builds a sign-up form: an optional message, then name, email and password fields, each checked
 * on request. validateField matches the given field's EditText by identity against the three
 * stored fields and applies that field's rule. The getters read the current text back for the code
 * that submits the form.
 */
package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Name, email and password of a new account. A non-null error is shown above the fields, which
 * keep the name and email typed before.
 */
public class SignUpForm extends FormView {

  private final EditText nameField;
  private final EditText emailField;
  private final EditText passwordField;

  /**
   * Like SignInForm and ForgetCredentialsForm, the error comes first; AccountPanel.openSignUp
   * passes its strings in this order.
   */
  public SignUpForm(Context context, String error, String account, String email) {
    super(context);

    UiToolkit.get().applyPadding((View) this, 14);

    if (error != null) {
      addMessage(error);
      // A null error adds neither the message nor the spacer, so a fresh form starts straight at
      // the name field.
      addSpacer();
    }

    this.nameField = addTextField(Strings.atk_metadata_name, account).getEditText();
    this.emailField = addTextField(Strings.atk_metadata_email, email).getEditText();
    UiToolkit.get().setupEmailInput(this.emailField);
    // No initial text is passed here, so a reopened form asks for the password again while name
    // and email are kept.
    this.passwordField = addPasswordField(Strings.atk_metadata_password).getEditText();
    UiToolkit.get().setupPasswordInput(this.passwordField);
  }

  @Override
  public EditText getDefaultEditText_UIT() {
    return this.nameField;
  }

  @Override
  public boolean validateField(FormField field) {
    EditText edit = field.getEditText();

    // The name passes as soon as its getter gives a non-null value. Any field that is none of the
    // three, or that passes its rule, returns true.
    if (edit == this.nameField && getEditedUserNameOpt() == null) {
      field.setError(Texts.get(Strings.core_toolkit_field_required));
      return false;
    } else if (edit == this.emailField && InputValidator.parseEmail(getEditedUserEmailOpt()) == null) {
      field.setError(Texts.get(Strings.core_toolkit_error_format));
      return false;
    } else if (edit == this.passwordField && !InputValidator.isValidPassword(getEditedPasswordOpt())) {
      field.setError(Texts.get(Strings.connect_account_signin_password_desc));
      return false;
    }
    return true;
  }

  public String getEditedUserNameOpt() {
    return UiToolkit.get().getTextOpt(this.nameField);
  }

  public String getEditedUserEmailOpt() {
    return UiToolkit.get().getTextOpt(this.emailField);
  }

  public String getEditedPasswordOpt() {
    return UiToolkit.get().getRawTextOpt(this.passwordField);
  }
}
