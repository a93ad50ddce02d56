package app.connect;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** A folder of the maps file system: its subfolders and the maps its files hold. */
public class MapsFolder extends Folder {

  private final MapsFileSystem fileSystem;

  public MapsFolder(FolderNode node, MapsFileSystem fileSystem) {
    super(node);
    this.fileSystem = fileSystem;
  }

  /** The subfolders (FolderNode) by name, then the maps (FileMap) of the files by name. */
  public ArrayList list() {
    ArrayList items = new ArrayList();
    File[] files = getNode().listFiles();
    Arrays.sort(files);
    for (File file : files) {
      if (file.isDirectory() && !file.isHidden()) {
        items.add(new FolderNode(file));
      }
    }
    for (File file : files) {
      if (file.isFile()) {
        items.addAll(fileSystem.getMapSource().load(file));
      }
    }
    return items;
  }
}
