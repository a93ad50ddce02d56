package app.connect;

import android.content.Context;

/**
 * Standalone dialog for SignInForm; forgetListener is wired to the form's forget-credentials link.
 */
public class SignInView extends FormDialog {

	public SignInView(Context context, ClickCallback listener, ClickCallback forgetListener, String error,
			final String account) {
		super(context, Strings.connect_account_signin_button, listener,
				new SignInForm(context, error, account, forgetListener));
	}
}
