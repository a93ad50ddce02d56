package app.connect;

import java.io.File;

/** A landmark archive: an .ldk file, or a folder holding an unpacked archive. */
public class ArchiveEntry implements ArchiveItem {

  private final FileEntry file;

  public ArchiveEntry(File file) {
    this.file = new FileEntry(file);
  }

  public boolean isSingleFile() {
    return file.isFile();
  }

  public FileEntry getFileEntry() {
    return file;
  }

  public Directory getFolder() {
    return new Directory(file);
  }

  @Override
  public ArchiveEntry getArchive() {
    return this;
  }
}
