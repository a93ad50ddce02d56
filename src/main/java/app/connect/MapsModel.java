package app.connect;

/** The maps part's state: the map view's layers, the file list and the maps events. */
public class MapsModel {

  /** The id of the maps display feature. */
  public static final int FEATURE_ID = 27;

  private final MapFileList fileList;
  private final MapLayers layers = new MapLayers();
  private final EventRegistry eventHub;

  MapsModel(MapsModule module, EventRegistry eventHub) {
    this.fileList = new MapFileList(module);
    this.eventHub = eventHub;
  }

  public MapFileList getFileList() {
    return fileList;
  }

  public MapLayers getLayers() {
    return layers;
  }

  public EventRegistry getEventHub() {
    return eventHub;
  }
}
