package app.connect;

import android.widget.Toast;

/** Reports a failed user action: logs the error and shows its description in a toast. */
public class Errors {

  public static void report(Activity activity, Object owner, Throwable t, String method) {
    Logger.error(owner, t, method);
    Toast.makeText(activity.getContext(), Logger.describe(t), Toast.LENGTH_LONG).show();
  }
}
