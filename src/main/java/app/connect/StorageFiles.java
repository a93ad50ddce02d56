package app.connect;

import java.io.File;

/** Makes the storage handle of a local file. */
public class StorageFiles {

  public static StorageFile fromFile(File file) {
    return new StorageFile(file);
  }
}
