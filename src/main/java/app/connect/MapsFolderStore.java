package app.connect;

import java.util.ArrayList;

/**
 * Fills the maps explorer's list with the content of the folder it shows, each time it is
 * refreshed.
 */
public class MapsFolderStore implements EventHandler {

  private final MapsExplorer explorer;
  private final ArrayList listModel;

  public MapsFolderStore(MapTileStore store, MapsExplorer explorer, ArrayList listModel) {
    this.explorer = explorer;
    this.listModel = listModel;
    explorer.getLifecycle().contentRequested.subscribe(this);
  }

  public void release() {
    explorer.getLifecycle().contentRequested.unsubscribe(this);
    listModel.clear();
  }

  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    listModel.clear();
    listModel.addAll(((MapsFolder) args.getFirst()).list());
  }
}
