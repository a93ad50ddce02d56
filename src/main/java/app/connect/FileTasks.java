package app.connect;

import java.io.File;

/** File operations on a folder tree. */
public class FileTasks {

  private final File root;

  private FileTasks(File root) {
    this.root = root;
  }

  public static FileTasks of(FolderNode folder) {
    return new FileTasks(new File(folder.getPath()));
  }

  /** Deletes the folder with everything in it; stops early when the listener is cancelled. */
  public void delete(ProgressListener listener) {
    delete(root, listener);
  }

  private static void delete(File file, ProgressListener listener) {
    if (listener != null && listener.isCancelled()) return;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) delete(child, listener);
    }
    file.delete();
  }
}
