package app.connect;

import android.content.DialogInterface;

import java.nio.charset.StandardCharsets;

/**
 * Acts only on a positive result from the SignInForm: signs in with the typed user id and
 * password under a progress dialog.
 */
class SignInResultListener extends DialogResultListener {

  final AccountPanel panel;

  private final SignInDialog dialog;

  SignInResultListener(AccountPanel panel, Object source, SignInDialog dialog) {
    super(source);

    this.panel = panel;

    this.dialog = dialog;
  }

  @Override
  public void onDialogResult(Object context, int option) {
    if (option == DialogInterface.BUTTON_POSITIVE) {
      SignInForm form = (SignInForm) context;

      final long userId = form.getEditedUserIdOpt();
      String password = form.getEditedPasswordOpt();

      // As for sign-up, a null password starts nothing.
      if (password != null) {
        final byte[] pass = password.getBytes(StandardCharsets.UTF_8);

        new ProgressDialog(this.panel.host, Strings.connect_account_signin_button,
            "ConnectSignInProgress").start().execute(new TaskCallback() {
              @Override
              public void run(ProgressDialog progress) {
                panel.signInWithUserId(progress, userId, pass, dialog);
              }
            });
      }
    }
  }
}
