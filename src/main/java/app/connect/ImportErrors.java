package app.connect;

import android.content.Context;

/** Tells the user that a file could not be imported. */
public class ImportErrors {

  /** Logs the error and shows it; returns true, as the file has been dealt with. */
  public static boolean report(Context context, Object owner, Throwable error) {
    ErrorReporter.reportError(owner, error, "import");
    Toasts.show(context, ErrorReporter.describe(error));
    return true;
  }
}
