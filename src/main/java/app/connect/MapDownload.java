package app.connect;

/** What the server tells of a map to download; nothing reads its entry and file parts. */
public class MapDownload {

  public MapDownload(MapEntry entry, ParamMap[] parts) {
  }
}
