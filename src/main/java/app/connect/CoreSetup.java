package app.connect;

import android.content.Context;

/**
 * Set-up of the shared core in a process that has no activity (the agent's): it gets the
 * application Context there.
 */
public final class CoreSetup {

  public static void initialize(Context context) {
    AppConfig.init(context);
  }
}
