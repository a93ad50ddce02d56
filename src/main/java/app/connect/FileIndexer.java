package app.connect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a given file to its callback as a file of the import folder: content that does not lie
 * there already is first copied into it.
 */
public class FileIndexer {

  private final FileIndexCallback callback;

  /** Announces a new file to the system's media index. */
  public static void register(android.content.Context context, String path) {
    android.media.MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
  }

  public FileIndexer(FileIndexCallback callback) {
    this.callback = callback;
  }

  public boolean index(StorageFile source, File importDirectory, String extension, ProgressDialog pd) throws IOException {
    File file = source.toFile();
    if (file == null || !file.getCanonicalPath().startsWith(importDirectory.getCanonicalPath() + File.separator)) {
      MapsStorage.prepareDirectory(importDirectory);
      file = FileStreams.uniqueFile(new File(importDirectory, FileStreams.baseName(source.getName()) + extension));
      try (InputStream in = source.openStream(); OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
      }
    }
    callback.indexFile(file, pd);
    return true;
  }
}
