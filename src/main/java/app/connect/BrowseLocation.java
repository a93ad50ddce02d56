package app.connect;

import java.io.File;

/** A place landmark files can be browsed in. */
public class BrowseLocation {

  public BrowseLocation(File folder) {
  }
}
