package app.connect;

/** Attaches a Area to its .are file, which save() then writes. */
public class AreaWriter extends PlacemarkFile {

  public AreaWriter(FileEntry file, Area content) {
    super(file, content);
  }
}
