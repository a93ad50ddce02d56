package app.connect;

/** The running app's version under the name that the folder records use; see AppInfo. */
public class AppVersion extends AppInfo {

  public static final AppVersion CURRENT = new AppVersion();

  public int getCode() {
    return getVersionCode();
  }
}
