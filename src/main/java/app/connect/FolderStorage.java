package app.connect;

/** A folder of some storage, addressed by a URI, listing its files. */
public interface FolderStorage extends StorageRoot {
  FolderStorage getParentFolder();

  boolean isSynced();

  boolean isPrimaryStorage();

  String getDisplayName(String defaultName);

  String getCaption();

  String getFolderPathUri();

  String getFolderUri();

  long getModificationTime();

  boolean isAccessible();

  boolean canWrite(boolean strict);

  FileStorage[] listFiles();

  long getTotalSpace();

  long getFreeSpace();

  FolderStorage[] doListChildren_Long();
}
