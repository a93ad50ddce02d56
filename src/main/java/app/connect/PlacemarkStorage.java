package app.connect;

import java.io.File;

/** The landmarks folder, and what may be done with the placemarks stored in it. */
public class PlacemarkStorage {

  final File root;

  public PlacemarkStorage(File root) {
    this.root = root;
  }

  public String getRootPath() {
    return root.getAbsolutePath();
  }

  /** A placemark can be changed when it has its own file, outside any archive, in a writable folder. */
  public static boolean isEditable(Placemark placemark) {
    PlacemarkFile file = placemark.getFile();
    return file != null && file.archive == null && file.file.getParentFile().canWrite();
  }

  /** The .ldk archive the file was read from, or null for a file of its own. */
  public static File getArchiveFile(PlacemarkFile file) {
    return file.archive;
  }
}
