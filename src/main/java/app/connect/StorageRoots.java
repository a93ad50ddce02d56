package app.connect;

import java.io.File;

/** The storage roots landmark files live under. */
public class StorageRoots {

  /** The app's landmarks folder in its private storage. */
  public static File getPrimary() {
    return new File(AppConfig.paths.getFolder("landmarks", true));
  }

  /** The app's landmarks folder on shared (external) storage, or the primary one without it. */
  public static File getSecondary() {
    File folder = AppConfig.context().getExternalFilesDir("landmarks");
    return folder != null ? folder : getPrimary();
  }
}
