/*
 * Thin static wrappers over the default SharedPreferences of the given Context; AppConfig.init
 * takes the same store through prefs, so values written here are what AppConfig.settings reads.
 */
package app.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Reads and writes the app's settings (its default SharedPreferences) by key. */
public class AppSettings {

  public static boolean getBoolean(Context context, String key, boolean fallback) {
    return prefs(context).getBoolean(key, fallback);
  }

  public static void setBoolean(Context context, String key, boolean value) {
    // apply() writes to disk in the background without blocking, while later reads see the new
    // value at once.
    prefs(context).edit().putBoolean(key, value).apply();
  }

  public static int getInt(Context context, String key, int fallback) {
    return prefs(context).getInt(key, fallback);
  }

  public static void setInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  // Members ---

  static SharedPreferences prefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
