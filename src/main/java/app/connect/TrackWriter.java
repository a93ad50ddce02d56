package app.connect;

/** Attaches a Track to its .trk file, which save() then writes. */
public class TrackWriter extends PlacemarkFile {

  public TrackWriter(FileEntry file, Track content) {
    super(file, content);
  }
}
