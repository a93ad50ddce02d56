package app.connect;

/** What the server tells of a map to download: the catalog entry and the parts of its file. */
public class MapDownload {

  public final MapEntry entry;
  public final ParamMap[] parts;

  public MapDownload(MapEntry entry, ParamMap[] parts) {
    this.entry = entry;
    this.parts = parts;
  }
}
