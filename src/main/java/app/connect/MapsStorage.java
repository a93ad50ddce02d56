package app.connect;

import java.io.File;

/** Where map files live: the folder imported maps are copied to, and file-name tests. */
public class MapsStorage {

  /** Whether the name (or type text) ends with the extension, in any case. */
  public static boolean hasExtension(String name, String extension) {
    return name.toLowerCase().endsWith(extension);
  }

  /** The app's maps folder; maps opened from other apps are copied here. */
  public static File getImportDirectory() {
    return new File(AppConfig.context().getFilesDir(), "maps");
  }

  public static void prepareDirectory(File directory) {
    directory.mkdirs();
  }
}
