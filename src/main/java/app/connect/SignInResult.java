package app.connect;

/**
 * Runs on the UI thread after a sign-in. A new instance becomes the current one and goes to the
 * sign-in dialog's callback, which closes the dialog; a refusal reopens the sign-in form with its
 * reason and the user id kept.
 */
class SignInResult extends BackgroundTask {

  final AccountPanel panel;

  private final ConnectInstance[] session;
  private final SignInDialog dialog;
  private final SessionResponse response;
  private final long userId;

  SignInResult(AccountPanel panel, Object context, ConnectInstance[] session, SignInDialog dialog,
      SessionResponse response, long userId) {
    super(context);

    this.panel = panel;

    this.session = session;
    this.dialog = dialog;
    this.response = response;
    this.userId = userId;
  }

  @Override
  protected void _doRun_UIT() {
    if (this.session[0] != null) {
      // ConnectManager takes it as its instance; an older instance closes itself.
      EventBus.fire(ConnectManager.getEvents().instanceCreated, this.session[0]);

      // In single-pane mode the listeners get no dialog; the panel knows the one it lies in.
      SignInDialog target = this.dialog != null ? this.dialog : (SignInDialog) this.panel.getTag();
      if (target != null) {
        target.onInstanceAvailable(this.session[0]);
      }
      return;
    }

    String message;
    if (this.response.getErrorCode() == -30) {
      message = Texts.get(Strings.connect_account_signin_failed_s);
    } else if (this.response.isSessionLimitReached()) {
      message = ConnectManager.sessionLimitMessage(this.response);
    } else {
      message = ConnectManager.errorMessage(this.response);
    }
    this.panel.openSignIn(message, IdFormatter.format(this.userId), this.dialog);
  }
}
