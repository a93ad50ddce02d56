package app.connect;

import java.io.File;

/**
 * Paths in saved state that survive a change of the app's storage folder: the folder's path is
 * written as "{files}" and found again under the current one.
 */
public class StoragePaths {

  private static final String TOKEN = "{files}";

  private static String root() {
    return AppConfig.context().getFilesDir().getAbsolutePath();
  }

  public static String toPortable(String path) {
    return path.replace(root(), TOKEN);
  }

  public static String fromPortable(String path) {
    return path.replace(TOKEN, root());
  }

  /** The folder of the same name under the app's storage folder, or null when there is none. */
  public static FolderNode locate(String path) {
    File folder = new File(root(), new File(path).getName());
    return folder.isDirectory() ? new FolderNode(folder) : null;
  }
}
