/*
 * Standalone dialog that shows a ForgetCredentialsForm under the forget-credentials title and
 * reports its result to the given listener.
 */
package app.connect;

import android.content.Context;

public class ForgetCredentialsView extends FormDialog {

	public ForgetCredentialsView(Context context, ClickCallback listener, String error,
			String account) {
		super(context, Strings.connect_account_forget_credentials_title_s, listener,
				new ForgetCredentialsForm(context, error, account));
	}
}
