package app.connect;

import java.io.File;
import java.io.IOException;

/** Imports a file of a foreign format into a landmark archive. */
public interface FileImporter {
  File getLdkFile(MediaAsset asset, FolderNode destination);

  boolean isImportable();

  ImportResult importShape(MediaAsset asset, File ldkFile, ProgressListener progress)
      throws IOException;
}
