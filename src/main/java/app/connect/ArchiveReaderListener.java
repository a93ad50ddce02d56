package app.connect;

import java.io.IOException;

/** Receives the folders and files of an archive as ArchiveReader walks it. */
public abstract class ArchiveReaderListener {

  public abstract void onFolderStart(Directory folder) throws IOException;

  public abstract void onFolderEnd(Directory folder);

  public abstract void onFile(FileEntry file) throws IOException;

  public abstract boolean isCancelled();
}
