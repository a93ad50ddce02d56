package app.connect;

/** Attaches a WaypointSet to its .set file, which save() then writes. */
public class WaypointSetWriter extends PlacemarkFile {

  public WaypointSetWriter(FileEntry file, WaypointSet content) {
    super(file, content);
  }
}
