package app.connect;

/**
 * Reopens the sign-up form with the name and email kept and a message chosen from the thrown
 * error.
 */
class SignUpError extends BackgroundTask {

  final AccountPanel panel;

  private final Throwable error;
  private final String account;
  private final String email;

  private final SignInDialog dialog;

  SignUpError(AccountPanel panel, Object context, Throwable error, String account, String email,
      SignInDialog dialog) {
    super(context);

    this.panel = panel;

    this.error = error;
    this.account = account;
    this.email = email;

    this.dialog = dialog;
  }

  /**
   * No network, then a network failure, then the error's own description.
   */
  static String describe(Throwable error) {
    if (ErrorUtil.isOffline(error)) {
      return Texts.getString(Strings.core_toolkit_error_no_network);
    } else if (ErrorUtil.isNetworkFailure(error)) {
      return Texts.getString(Strings.core_toolkit_error_network);
    }
    return Logger.describe(error);
  }

  @Override
  protected void _doRun_UIT() {
    this.panel.openSignUp(describe(this.error), this.account, this.email, this.dialog);
  }
}
