package app.connect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** A folder of landmark files, seen as the waypoints (.wpt files) it holds. */
public class WaypointFolder implements WaypointCollection {

  private final Directory directory;

  public WaypointFolder(Directory directory) {
    this.directory = directory;
  }

  public String getName() {
    return directory.getName();
  }

  public Directory getDirectory() {
    return directory;
  }

  public int getWaypointCount() {
    return files().size();
  }

  /** The waypoints of the folder's .wpt files, each loaded with its file. */
  @Override
  public ArrayList<Waypoint> getWaypoints() {
    ArrayList<Waypoint> waypoints = new ArrayList<>();
    for (File file : files()) {
      try {
        waypoints.add((Waypoint) PlacemarkFile.load(file));
      } catch (IOException e) {
        ErrorReporter.warn(this, "getWaypoints", file + ": " + e.getMessage());
      }
    }
    return waypoints;
  }

  private ArrayList<File> files() {
    ArrayList<File> files = new ArrayList<>();
    File[] all = directory.listFiles();
    if (all != null) {
      for (File file : all) {
        if (file.getName().endsWith(".wpt")) {
          files.add(file);
        }
      }
    }
    return files;
  }

  @Override
  public String toString() {
    return getName();
  }
}
