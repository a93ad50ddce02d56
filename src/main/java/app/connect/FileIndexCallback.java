package app.connect;

import java.io.File;
import java.io.IOException;

/** Takes in each local file a FileIndexer found. */
public interface FileIndexCallback {

  void indexFile(File file, ProgressDialog pd) throws IOException;
}
