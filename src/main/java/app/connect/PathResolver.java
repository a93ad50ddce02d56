package app.connect;

import java.io.File;

/** Writes paths under the app's storage root as "~/..." in saved state, and reads them back. */
public class PathResolver {

  private final String root;

  public PathResolver(File root) {
    this.root = root.getAbsolutePath() + "/";
  }

  public String shorten(String path) {
    return path != null && path.startsWith(root) ? "~/" + path.substring(root.length()) : path;
  }

  public String expand(String path) {
    return path != null && path.startsWith("~/") ? root + path.substring(2) : path;
  }
}
