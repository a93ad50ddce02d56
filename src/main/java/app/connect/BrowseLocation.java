package app.connect;

import java.io.File;

/** A place landmark files can be browsed in. */
public class BrowseLocation {

  final File folder;

  public BrowseLocation(File folder) {
    this.folder = folder;
  }
}
