package app.connect;

import java.io.File;

/** Finds what an archive is read from: its file or folder. */
public class ArchiveSources {

  public static File get(ArchiveEntry archive) {
    return archive.getFileEntry();
  }
}
