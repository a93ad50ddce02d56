package app.connect;

import java.io.File;

/** Folder paths and what the app may do in a folder. */
public class PathUtil {

  /** The path ending with the separator, so names can be appended to it. */
  public static String normalize(String path) {
    return path.endsWith(File.separator) ? path : path + File.separator;
  }

  /** Null when the folder may be read and written as asked, else why not. */
  public static String checkAccess(FolderNode folder, boolean read, boolean write) {
    File file = new File(folder.getPath());
    if (!file.isDirectory()) {
      return "not a folder: " + folder;
    }
    if (read && !file.canRead()) {
      return "not readable: " + folder;
    }
    return write && !file.canWrite() ? "not writable: " + folder : null;
  }

  /** Flags 1 give the volume's total bytes, others the bytes the app may still use. */
  public static long getSpace(File file, int flags) {
    return flags == 1 ? file.getTotalSpace() : file.getUsableSpace();
  }
}
