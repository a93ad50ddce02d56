package app.connect;

/** What the server tells of a map to download: the catalog entry and the parts of its file. */
public class MapDownload {

  public MapDownload(MapEntry entry, ParamMap[] parts) {
  }
}
