package app.connect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The running app's identity, read from its package each time: label, version code and name
 * (code 0 and name "0" when the package declares none).
 */
public class AppInfo {

  public static final AppInfo current = new AppInfo();

  public static String getPackageName(Context context) {
    return context.getPackageName();
  }

  public int getVersionCode() {
    return packageInfo().versionCode;
  }

  /** The app's name and version, as written into the files it creates. */
  public String getCreatorName() {
    return label() + " " + versionName();
  }

  /** "Label/version (Android release)", as sent to web services. */
  public String getUserAgent() {
    return label() + "/" + versionName() + " (Android " + Build.VERSION.RELEASE + ")";
  }

  // Members ---

  private static PackageInfo packageInfo() {
    Context context = AppConfig.context();
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return new PackageInfo();
    }
  }

  private static String versionName() {
    PackageInfo info = packageInfo();
    return info.versionName != null ? info.versionName : String.valueOf(info.versionCode);
  }

  /** The app's name as the launcher shows it. */
  static String label() {
    Context context = AppConfig.context();
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }
}
