package app.connect;

import java.io.File;

/** What an import made: the archive file and the number of landmarks in it. */
public class ImportResult {

  public final File file;
  public final int count;

  ImportResult(File file, int count) {
    this.file = file;
    this.count = count;
  }
}
