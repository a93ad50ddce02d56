package app.connect;

/** Opens the files and folders of one URI scheme; StorageProviders holds the registered ones. */
public interface StorageProvider {
  /** The file at the URI, or null when this provider does not have it. */
  FileStorage resolveFile(String uri);

  FolderStorage resolveFolder(String uri);

  int getPriority();

  CharSequence getTitle();

  StorageRoot[] getRoots();
}
