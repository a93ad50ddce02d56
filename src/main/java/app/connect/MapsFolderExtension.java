package app.connect;

/**
 * Keeps the folder the maps explorer shows across sessions: it asks folderRestoring for the folder
 * saved under its id when made, and folderSaving for the folder to save when the explorer closes.
 */
public class MapsFolderExtension implements EventHandler {

  private final MapsExplorer explorer;
  private final MapEvents events;
  private final String key;

  public MapsFolderExtension(MapsExplorer explorer, MapEvents events, String id, MapTileStore store) {
    this.explorer = explorer;
    this.events = events;
    this.key = "maps.explorer." + id + ".folder";
    String saved = AppConfig.preferences.getString(key, null);
    if (saved != null) {
      int colon = saved.indexOf(':');
      Folder folder = (Folder) EventBus.query(events.folderRestoring, saved.substring(0, colon), saved.substring(colon + 1));
      if (folder != null) {
        explorer.openFolder(folder);
      }
    }
    explorer.getLifecycle().destroyed.subscribe(this);
  }

  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    explorer.getLifecycle().destroyed.unsubscribe(this);
    String saved = (String) EventBus.query(events.folderSaving, explorer.getCurrentFolder());
    if (saved != null) {
      AppConfig.preferences.edit().putString(key, saved).apply();
    }
  }
}
