package app.connect;

/** What opening a folder yields. */
public interface FolderContent {
}
