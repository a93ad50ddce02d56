package app.connect;

import android.content.Context;

/**
 * Set-up of the shared core in a process that has no activity (the agent's).
 */
public final class CoreSetup {

  public static void initialize(Context context) {
    CoreSetup.context = context;
  }

  static Context context;
}
