package app.connect;

import java.io.IOException;
import java.io.InputStream;

/** A file to import: its name, size, content and the folder it lies in. */
public interface MediaAsset {
  String getName();

  long getLength();

  InputStream openStream() throws IOException;

  MediaFolder getFolder();
}
