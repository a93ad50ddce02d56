package app.connect;

import java.io.File;

/** The folders the maps explorer browses: the app's maps folder, and the one it shows now. */
public class MapsFileSystem {

  private final MapSource mapSource;
  private FolderNode current;

  public MapsFileSystem(MapSource mapSource) {
    this.mapSource = mapSource;
  }

  public MapSource getMapSource() {
    return mapSource;
  }

  /** The app's maps folder, made when missing. */
  public FolderNode[] getRootFolders() {
    File maps = MapsStorage.getImportDirectory();
    MapsStorage.prepareDirectory(maps);
    return new FolderNode[] {new FolderNode(maps)};
  }

  /** The folder set last, else the first root. */
  public Folder getCurrentFolder() {
    return new MapsFolder(current != null ? current : getRootFolders()[0], this);
  }

  public boolean accepts(FolderNode folder) {
    return folder.isDirectory();
  }

  public void setFolder(FolderNode folder) {
    current = folder;
  }
}
