package app.connect;

/** Attaches a Route to its .rte file, which save() then writes. */
public class RouteWriter extends PlacemarkFile {

  public RouteWriter(FileEntry file, Route content) {
    super(file, content);
  }
}
