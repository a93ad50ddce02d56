package app.connect;

/** Gives an explorer its folders; the source of lowest order gives the first folder shown. */
public interface FolderSource {

  int getOrder();

  Folder getRootFolder();

  /** The folder of this source that stands for the given one, or null. */
  Folder resolveFolder(Folder context);
}
