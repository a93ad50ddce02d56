package app.connect;

/**
 * The sign-in form's forget-credentials link: closes the standalone sign-in view, if any, and
 * opens the forget form.
 */
class ForgetCredentialsLinkListener implements ClickCallback {

  final AccountPanel panel;

  /**
   * Holds the standalone SignInView once it is made; empty when forms open inside the dialog.
   */
  private final BaseDialog[] views;
  private final SignInDialog dialog;

  ForgetCredentialsLinkListener(AccountPanel panel, Object context, BaseDialog[] views,
      SignInDialog dialog) {
    this.panel = panel;

    this.views = views;
    this.dialog = dialog;
  }

  @Override
  public void onClick_UIT(Object sender, int id) {
    if (this.views[0] != null) {
      this.views[0].close();
    }
    this.panel.openForgetCredentials(null, null, this.dialog);
  }
}
