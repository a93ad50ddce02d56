package app.connect;

import java.io.File;
import java.io.IOException;

/** A folder of the landmark storage. */
public class Directory extends FileEntry {

  public Directory(File folder) {
    super(folder);
  }

  /**
   * Creates an empty file named after the given name (characters a file name cannot hold become
   * "_", a blank name becomes "landmark"), numbered " (2)", " (3)"... when the name is taken.
   */
  public FileEntry createUniqueFile(String name, String extension) throws InvalidFileException {
    String base = name == null || name.trim().isEmpty()
        ? "landmark" : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    File file = FileStreams.uniqueFile(new File(this, base + extension));
    try {
      file.createNewFile();
    } catch (IOException e) {
      throw new InvalidFileException(file + ": " + e.getMessage());
    }
    return new FileEntry(file);
  }

  /** The named child, or this folder itself for a null name. */
  public FileEntry resolve(String name) {
    return name == null ? this : new FileEntry(new File(this, name));
  }

  /** Deletes the folder with everything in it. */
  @Override
  public boolean delete() {
    File[] children = listFiles();
    if (children != null) {
      for (File child : children) {
        new Directory(child).delete();
      }
    }
    return super.delete();
  }
}
