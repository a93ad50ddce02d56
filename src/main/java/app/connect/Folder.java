package app.connect;

/** A folder an explorer shows. */
public class Folder {

  private final FolderNode node;

  public Folder(FolderNode node) {
    this.node = node;
  }

  public FolderNode getNode() {
    return node;
  }
}
