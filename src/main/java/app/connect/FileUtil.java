package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** File tests, and file deletes and moves that throw when the file system refuses them. */
public class FileUtil {

  public static boolean exists(File file) {
    return file.exists();
  }

  public static boolean isFile(File file) {
    return file.isFile();
  }

  public static boolean isExistingFile(File file) {
    return file.isFile();
  }

  /** An existing plain file that the app may read. */
  public static boolean isReadable(File file) {
    return file.isFile() && file.canRead();
  }

  public static long length(File file) {
    return file.length();
  }

  /** Deletes the file; a file that is already gone is fine, one that stays is an error. */
  public static void delete(File file) {
    if (!file.delete() && file.exists()) {
      throw new UncheckedIOException(new IOException("cannot delete '" + file + "'"));
    }
  }

  /** Moves the file, copying it when it cannot simply be renamed (e.g. to another volume). */
  public static void move(File from, File to) {
    if (!from.renameTo(to)) {
      try {
        FileStreams.copy(from, to);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      delete(from);
    }
  }

  public static void rename(File from, File to) {
    move(from, to);
  }
}
