package app.connect;

import java.io.File;

/** Makes new landmark archive documents. */
public class LdkFiles {

  public static LdkDocument create(File file) {
    return new LdkDocument(file);
  }
}
