package app.connect;

/**
 * Reports an error for its owner and shows its description in an error dialog.
 */
public class ErrorDialogs {

  public static void show(UiHost host, Object owner, Throwable error, String tag) {
    ErrorReporter.reportError(owner, error, tag);
    Dialogs.showError(host, ErrorReporter.describe(error));
  }
}
