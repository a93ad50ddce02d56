package app.connect;

import java.io.IOException;
import java.util.ArrayList;

/** Reads the maps of a file type: adds the maps a file holds to the list when it takes the file. */
public interface MapFileLoader {

  /** mimeType is the type text to test: the file's name, whose extension tells its format. */
  boolean acceptFile(ArrayList maps, StorageFile sourceFile, String mimeType) throws IOException;
}
