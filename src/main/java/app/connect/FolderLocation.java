package app.connect;

import java.io.File;

/** A folder, given by its path, to browse. */
public class FolderLocation extends BrowseLocation {

  public FolderLocation(String path) {
    super(new File(path));
  }
}
