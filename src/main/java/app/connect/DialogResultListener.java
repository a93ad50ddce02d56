package app.connect;

/**
 * A ClickCallback that hands a dialog's result to onDialogResult (or onResult) and reports any
 * error it throws instead of letting it escape the click.
 */
public abstract class DialogResultListener implements ClickCallback {

  public DialogResultListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public void onClick_UIT(Object sender, int id) {
    try {
      onDialogResult(sender, id);
    } catch (Throwable t) {
      ErrorReporter.reportError(owner, t, "onDialogResult");
    }
  }

  /**
   * Handles the result; by default it passes it on to onResult.
   */
  public void onDialogResult(Object sender, int id) throws Exception {
    onResult(sender, id);
  }

  public void onResult(Object sender, int id) {
  }

  // Members ---

  /**
   * The object that errors are reported for.
   */
  private final Object owner;
}
