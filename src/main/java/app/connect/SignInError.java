package app.connect;

/**
 * Reopens the sign-in form with the user id kept and a message chosen from the thrown error.
 */
class SignInError extends BackgroundTask {

  final AccountPanel panel;

  private final Throwable error;
  private final long userId;

  private final SignInDialog dialog;

  SignInError(AccountPanel panel, Object context, Throwable error, long userId, SignInDialog dialog) {
    super(context);

    this.panel = panel;

    this.error = error;
    this.userId = userId;

    this.dialog = dialog;
  }

  @Override
  protected void _doRun_UIT() {
    this.panel.openSignIn(SignUpError.describe(this.error), IdFormatter.format(this.userId),
        this.dialog);
  }
}
