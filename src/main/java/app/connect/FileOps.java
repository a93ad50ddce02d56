package app.connect;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Tests and copies of files and folders on the device's file system. */
public class FileOps {

  public static boolean isDirectory(File file) {
    return file.isDirectory();
  }

  public static long length(File file) {
    return file.length();
  }

  public static boolean exists(File file) {
    return file.exists();
  }

  public static boolean canRead(File file) {
    return file.canRead();
  }

  /** Whether the app may read it; a folder also has to be listable. */
  public static boolean isAccessible(File file) {
    return file.canRead() && (!file.isDirectory() || file.list() != null);
  }

  public static boolean canExecute(File file) {
    return file.canExecute();
  }

  public static boolean isLink(File file) {
    return Files.isSymbolicLink(file.toPath());
  }

  /** Copies the file, or the folder with all it holds; false when a copy failed. */
  public static boolean copy(File from, File to) {
    try {
      if (from.isDirectory()) {
        to.mkdirs();
        for (File child : from.listFiles()) {
          if (!copy(child, new File(to, child.getName()))) {
            return false;
          }
        }
      } else {
        FileStreams.copy(from, to);
      }
      return true;
    } catch (IOException e) {
      Logger.warn(FileOps.class, "copy", Logger.describe(e));
      return false;
    }
  }
}
