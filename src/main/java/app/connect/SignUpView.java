package app.connect;

import android.content.Context;

/**
 * Standalone dialog for SignUpForm, used when no SignInDialog hosts the forms.
 */
public class SignUpView extends FormDialog {

	public SignUpView(Context context, ClickCallback listener, String account,
			String email, String password) {
		super(context, Strings.connect_account_signup_button, listener,
				new SignUpForm(context, account, email, password));
	}
}
