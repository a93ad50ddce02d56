package app.connect;

/** Writes a folder as "tag:path" and makes the maps folder of a path again. */
public class FolderSerializer {

  public String encode(String tag, Folder folder) {
    return StringUtil.join(tag, ':', folder.getNode().getPath());
  }

  /** The maps folder at the node, which becomes the file system's current folder. */
  public MapsFolder createFolder(FolderNode node, MapsFileSystem fileSystem) {
    fileSystem.setFolder(node);
    return new MapsFolder(node, fileSystem);
  }
}
