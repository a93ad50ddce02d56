package app.connect;

/** A file that can also be renamed. */
public interface EditableFileStorage extends ListEntry {
  FileStorage doRenameTo_Long(String name);
}
