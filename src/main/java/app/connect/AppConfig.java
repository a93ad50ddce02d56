package app.connect;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;

/**
 * The application's Context and what hangs on it: settings (one SharedPreferences store under two
 * names), the app's data folders and the app's identity; init runs once at start-up.
 */
public class AppConfig {

  private static Context context;

  public static SharedPreferences settings;
  public static SharedPreferences preferences;
  public static final Paths paths = new Paths();
  public static final AppInfo appInfo = AppInfo.current;
  public static final AppInfo app = AppInfo.current;

  public static void init(Context context) {
    AppConfig.context = context.getApplicationContext();
    settings = AppSettings.prefs(AppConfig.context);
    preferences = settings;
  }

  public static Context context() {
    return context;
  }

  /** The app's data folders, under its private files folder. */
  public static class Paths {

    /** The folder's path ending with "/", made first when create is set. */
    public String getFolder(String name, boolean create) {
      File folder = new File(context.getFilesDir(), name);
      if (create) {
        folder.mkdirs();
      }
      return folder.getAbsolutePath() + "/";
    }
  }
}
