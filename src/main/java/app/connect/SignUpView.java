/*
 * Standalone dialog that shows a SignUpForm under the sign-up title and reports its result to the
 * given listener.
 */
package app.connect;

import android.content.Context;

public class SignUpView extends FormDialog {

	public SignUpView(Context context, ClickCallback listener, String error,
			String account, String email) {
		super(context, Strings.connect_account_signup_button, listener,
				new SignUpForm(context, error, account, email));
	}
}
