package app.connect;

/** Attaches a Waypoint to its .wpt file, which save() then writes. */
public class WaypointWriter extends PlacemarkFile {

  public WaypointWriter(FileEntry file, Waypoint content) {
    super(file, content);
  }
}
