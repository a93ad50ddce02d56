package app.connect;

import java.io.File;

/** A file or folder of the landmark storage. */
public class FileEntry extends File {

  public FileEntry(File file) {
    super(file.getPath());
  }
}
