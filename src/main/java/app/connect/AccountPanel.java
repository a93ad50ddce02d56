package app.connect;

import android.view.View;

/**
 * Sign-in and sign-up entry panel. With a SignInDialog, forms open inside that dialog; with null,
 * each form opens as its own dialog. The dialog field decides this, while the dialog parameters
 * are only passed on to listeners.
 */
public class AccountPanel extends FormBase {

	private final ConnectManager connectManager;

	final UiHost host;

	private final SignInDialog dialog;

	public AccountPanel(ConnectManager connectManager, UiHost host, int message,
			SignInDialog dialog) {
		super(host.getContext());

		// Save params
		this.connectManager = connectManager;
		this.host = host;
		this.dialog = dialog;

		// Set the baseline flag off
		setBaselineAligned(false);

		// Set the padding
		UiToolkit.get().applyPadding((View) this, 0);

		// Add the message
		addRow(UiToolkit.get().applyPaddings(UiToolkit
				.get()
				.createStyledText(getContext(), Styles.atk_text_message_info,
						Texts.get(message) + "\u00A0"), 8, 4, 8, 8));

		// Add 'sign in' button
		ClickCallback listener = new SignInClickListener(this, dialog);

		addRow((View) createButton(Strings.connect_account_signin_button,
				Drawables.app_action_import_24, listener, Ids.atk_framework_group_default));

		addSpacer();
		addSpacer();

		// Add sign up message
		addRow(UiToolkit.get().applyPaddings(
				UiToolkit.get().createStyledText(getContext(), Styles.atk_text_message_info,
						Texts.get(Strings.connect_account_signup_desc_s)), 8, 4, 8, 4));

		// Add 'sign up' button
		listener = new SignUpClickListener(this, dialog);

		addRow((View) createButton(Strings.connect_account_signup_button,
				Drawables.app_action_create_24, listener, Ids.atk_framework_group_default));
	}

	void openSignUp(String error, String account, String email, SignInDialog dialog) {
		// Wait for user confirmation
		SignUpResultListener listener = new SignUpResultListener(this, this, dialog);

		if (this.dialog != null) {
			// Show the view
			this.dialog.showSignUp(listener, error, account, email);
			return;
		}

		// Show a dialog
		SignUpView view = new SignUpView(this.host.getContext(), listener, error, account,
				email);

		view.open();
	}

	void openSignIn(String error, final String account, SignInDialog dialog) {
		// Wait for user confirmation
		SignInResultListener listener = new SignInResultListener(this, this, dialog);
		// One-element holder so the forget link listener can reach the SignInView created after
		// it. It stays empty when forms open inside the dialog.
		BaseDialog[] views = new BaseDialog[1];
		ForgetCredentialsLinkListener forgetListener = new ForgetCredentialsLinkListener(this, this,
				views, dialog);

		if (this.dialog != null) {
			// Show the view
			this.dialog.showSignIn(listener, forgetListener, error, account);
			return;
		}

		// Show a dialog
		SignInView view = new SignInView(this.host.getContext(), listener, forgetListener, error, account);
		views[0] = view;

		view.open();
	}

	final void openForgetCredentials(String error, String account, SignInDialog dialog) {
		// Wait for user confirmation
		ForgetCredentialsResultListener listener = new ForgetCredentialsResultListener(
				this, this, dialog);

		if (this.dialog != null) {
			// Show the view
			this.dialog.showForgetCredentials(listener, error, account);
			return;
		}

		// Show a dialog
		ForgetCredentialsView view = new ForgetCredentialsView(this.host.getContext(), listener,
				error, account);

		view.open();
	}

	/**
	 * Task body reached from SignUpCallback.runTask. Results are posted back through the progress
	 * dialog. After cancellation nothing is posted, whether the request succeeded or failed.
	 */
	void signUpWithCredentials(ProgressDialog progressDialog___UIT, String account,
			byte[] pass, String email, SignInDialog dialog) {

		try {
			// Create account credentials
			AccountResponse response = AccountRequests
					.registerAccount(this.connectManager.getNameEntry(), account, pass, email);

			if (progressDialog___UIT.isCancelled()) {
				return;
			}

			// On success the same task signs in with the returned user id and the same password
			// bytes.
			if (response.isSuccess()) {
				// Sign in now
				signInWithUserId(progressDialog___UIT, response.getUserId(), pass, dialog);
				return;
			}

			// Show the error to the user
			progressDialog___UIT.post(new SignUpRejected(this, this, response,
					account, email, dialog));

		} catch (final Throwable t) {
			if (progressDialog___UIT.isCancelled()) {
				return;
			}
			// Show the error to the user
			progressDialog___UIT.post(new SignUpError(this, this, t, account,
					email, dialog));
		}
	}

	/**
	 * Every response, successful or not, goes to ForgetCredentialsResult; only thrown errors go to
	 * ForgetCredentialsError.
	 */
	void lookupForgetCredentials(ProgressDialog progressDialog___UIT, String email, SignInDialog dialog) {

		try {
			// Request the credentials for this email
			BaseResponse response = AccountRequests.remindCredentials(this.connectManager.getNameEntry(),
					email);

			if (progressDialog___UIT.isCancelled()) {
				return;
			}

			// Show a confirmation to the user
			progressDialog___UIT.post(new ForgetCredentialsResult(this, this,
					response, progressDialog___UIT, dialog, email));

		} catch (final Throwable t) {
			if (progressDialog___UIT.isCancelled()) {
				return;
			}
			// Show the error to the user
			progressDialog___UIT.post(new ForgetCredentialsError(this, this, t,
					email, dialog));
		}
	}

	/**
	 * Opens a session with the given user id and password bytes.
	 */
	void signInWithUserId(ProgressDialog progressDialog___IOT, final long userId,
			byte[] pass, SignInDialog dialog) {

		try {
			// Open a session
			SessionResponse response = AccountRequests
					.openSession(this.connectManager.getNameEntry(), userId, pass);

			if (progressDialog___IOT.isCancelled()) {
				return;
			}

			// The slot is filled only on success; on a failed response SignInResult receives it
			// still null, along with the response.
			ConnectInstance session[] = new ConnectInstance[1];

			// Verify response
			if (response.isSuccess()) {
				// Create session context
				String dbName = ConnectInstance.keyFor(userId);

				// The session database is named from the user id.
				SessionContext sessionContext = response.createSessionContext(this.connectManager.getNameEntry(),
						new AccountDatabase(dbName));

				session[0] = ConnectInstance.create(this.connectManager, sessionContext, true);
			}

			// Show the result to the user
			progressDialog___IOT.post(new SignInResult(this, this, session, dialog,
					response, userId));

		} catch (final Throwable t) {
			if (progressDialog___IOT.isCancelled()) {
				return;
			}
			// Show the error to the user
			progressDialog___IOT.post(new SignInError(this, this, t, userId, dialog));
		}
	}
}
