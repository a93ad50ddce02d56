package app.connect;

import java.io.File;

/** A storage root to browse. */
public class DirectoryLocation extends BrowseLocation {

  public DirectoryLocation(File root) {
    super(root);
  }
}
