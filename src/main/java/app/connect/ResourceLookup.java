package app.connect;

import android.content.Context;

/** Finds drawable ids by resource name. */
public class ResourceLookup {

  // Members ---

  /** The id of the app drawable with the given name, or 0 if there is none. */
  public static int getIdentifier(String name) {
    Context context = AppConfig.context();
    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
  }
}
