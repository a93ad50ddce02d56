/*
 * Wraps a local File as a MediaAsset, so its name, length and contents are read from the file
 * itself.
 */
package app.connect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A local file as a media asset. */
public class FileMedia implements MediaAsset {

  private final File file;

  private FileMedia(File file) {
    this.file = file;
  }

  public static FileMedia of(File file) {
    return new FileMedia(file);
  }

  @Override
  public String getName() {
    return file.getName();
  }

  @Override
  public long getLength() {
    return file.length();
  }

  @Override
  public InputStream openStream() throws IOException {
    // Each call opens a new stream that the caller must close.
    return new FileInputStream(file);
  }

  @Override
  public MediaFolder getFolder() {
    // The path is made absolute first, so a bare name still gets its working-directory parent;
    // null only for a root.
    File parent = file.getAbsoluteFile().getParentFile();
    return parent == null ? null : () -> parent.getPath() + "/";
  }

  @Override
  public String toString() {
    return file.getPath();
  }
}
