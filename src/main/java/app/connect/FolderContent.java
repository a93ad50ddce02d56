package app.connect;

/** What opening a folder yields, and the explorer item it stands for. */
public interface FolderContent {
  Object getItem();
}
