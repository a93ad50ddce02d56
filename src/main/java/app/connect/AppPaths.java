package app.connect;

import java.io.File;

/** Folders the app keeps its own data in. */
public class AppPaths {

  public static File getMapsCacheDirectory() {
    return new File(AppConfig.context().getCacheDir(), "maps");
  }
}
