package app.connect;

import java.io.IOException;

/** A folder that files can be created in, copied and moved to. */
public interface WritableFolderStorage extends FolderStorage {
  void doDeleteRecursively_Long(StorageFilter filter);

  FolderStorage doCreateFolderStorage_Long(String name);

  FileStorage createFile(String name);

  FileStorage createTempFile(String prefix, String suffix);

  FileStorage copyFile(FileStorage original) throws IOException;

  FileStorage moveFile(FileStorage file) throws IOException;
}
