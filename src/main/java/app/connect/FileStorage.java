package app.connect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file of some storage (local, online...), addressed by a URI. */
public interface FileStorage {
  boolean isReadOnly();

  boolean isAvailable();

  boolean isFile();

  long getLength();

  long getLastModified();

  boolean isReady();

  String getName();

  String getUri();

  String getPath();

  boolean isPrimary();

  /** The folder holding the file, or null when it cannot be found. */
  FolderStorage getParentFolderOpt_Long();

  /** The local file, or null for a file that has none. */
  File toFile();

  File toCacheFile();

  void delete();

  FileInputStream openFileInputStream();

  InputStream openInputStream() throws IOException;

  byte[] readBytes() throws IOException;

  void writeBytes(byte[] data);
}
