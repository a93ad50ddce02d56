package app.connect;

/**
 * Reopens the sign-up form with the name and email kept and the server's reason for refusing
 * them.
 */
class SignUpRejected extends BackgroundTask {

  final AccountPanel panel;

  private final AccountResponse response;
  private final String account;
  private final String email;

  private final SignInDialog dialog;

  SignUpRejected(AccountPanel panel, Object context, AccountResponse response, String account,
      String email, SignInDialog dialog) {
    super(context);

    this.panel = panel;

    this.response = response;
    this.account = account;
    this.email = email;

    this.dialog = dialog;
  }

  @Override
  protected void _doRun_UIT() {
    this.panel.openSignUp(ConnectManager.errorMessage(this.response), this.account, this.email,
        this.dialog);
  }
}
