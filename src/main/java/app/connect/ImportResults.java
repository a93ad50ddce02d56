package app.connect;

import java.io.IOException;

/** Finishes imports. */
public class ImportResults {

  /** Writes the document's archive and tells what it holds. */
  public static ImportResult fromDocument(LdkDocument document) throws IOException {
    return new ImportResult(document.file, document.save());
  }
}
