package app.connect;

import java.util.ArrayList;

/** Moves and copies the maps of the explorer between folders, and keeps its selection in step. */
public class FolderManager {

  private final MapsExplorer explorer;
  private final FileMapsController controller;
  private final ArrayList selection;

  public FolderManager(MapsExplorer explorer, FileMapsController controller, ArrayList selection) {
    this.explorer = explorer;
    this.controller = controller;
    this.selection = selection;
  }

  /** Takes the map out of the selection and off the map view, before its file goes. */
  public void detachMap(FileMap map) {
    selection.remove(map);
    controller.getMapsModule().removePainter(map);
  }

  /** Moves the map's file into the folder. */
  public void moveMap(FileMap map, FolderNode folder) {
    try {
      detachMap(map);
      MapRegistry.unregister(map.getPath());
      map.relocate(controller, folder);
      MapRegistry.register(map);
    } catch (Throwable t) {
      ErrorHandler.handle(explorer.getHost(), t);
    }
    explorer.openFolder(explorer.getCurrentFolder());
  }

  /** Copies the map's file into the folder. */
  public void copyMap(FileMap map, FolderNode folder) {
    try {
      map.copyTo(controller, folder);
    } catch (Throwable t) {
      ErrorHandler.handle(explorer.getHost(), t);
    }
    explorer.openFolder(explorer.getCurrentFolder());
  }
}
