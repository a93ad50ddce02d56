package app.connect;

import java.io.File;
import java.util.ArrayList;

/**
 * The maps list of the maps explorer: the items it lists (the subfolders, then the maps of the
 * folder it shows), with the maps added or removed since.
 */
public class FileMapsProvider {

  private final MapsModule module;
  private final MapsFileSystem fileSystem;
  private final ArrayList list = new ArrayList();

  FileMapsProvider(MapsModule module, MapsFileSystem fileSystem) {
    this.module = module;
    this.fileSystem = fileSystem;
  }

  public MapsFileSystem getFileSystem() {
    return fileSystem;
  }

  public MapSource getMapSource() {
    return module.getMapSource();
  }

  /** The list the explorer shows. */
  ArrayList getList() {
    return list;
  }

  public boolean contains(MapItem map) {
    return list.contains(map);
  }

  /** The centre of the map view, or null when it is not open. */
  public Position getFilterPosition() {
    return module.view != null ? module.view.getCenter() : null;
  }

  public void addMap(MapsExplorer explorer, FileMap map, int index) {
    list.add(index, map);
    explorer.refreshContent();
  }

  public void removeMap(MapItem map) {
    list.remove(map);
  }

  /** Adds the maps the file holds to the end of the list. */
  public void addItem(MapsExplorer explorer, Object file) {
    list.addAll(getMapSource().load((File) file));
    explorer.refreshContent();
  }

  public void addItems(MapsExplorer explorer, ArrayList files, boolean showNotification) {
    for (Object file : files) {
      addItem(explorer, file);
    }
    if (showNotification) {
      Toasts.show(explorer.getHost(), R.string.core_toolkit_success);
    }
  }
}
