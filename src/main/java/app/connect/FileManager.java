package app.connect;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Manages the landmarks folder: its storage, tree selection and display format, and the writing
 * and removal of its files (it is its own remover and settings).
 */
public class FileManager extends PlacemarkStorage {

  private final FolderTree tree = new FolderTree();
  private final Converter format;

  public FileManager(File root, Converter format) {
    super(root);
    this.format = format;
  }

  public FolderTree getTree() {
    return tree;
  }

  public PlacemarkStorage getStorage() {
    return this;
  }

  /** Files are written as soon as they change, so nothing is ever left unsaved. */
  public boolean hasChanges() {
    return false;
  }

  /** Refuses a landmarks folder that cannot be written to, or that lies on read-only media. */
  public void requireWritable(ActivityContext owner) throws ReadOnlyException {
    root.mkdirs();
    if (!root.canWrite() || android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(
        android.os.Environment.getExternalStorageState(root))) {
      ErrorReporter.warn(this, "requireWritable", "read-only: " + root);
      throw new ReadOnlyException(root.getPath());
    }
  }

  public FileManager getSettings() {
    return this;
  }

  /** The format positions and values are shown in. */
  public Converter getFormat() {
    return format;
  }

  public void write(PlacemarkFile file) throws IOException {
    file.save();
  }

  /** Writes a new or changed file; labelId names the action that made it. */
  public void commit(BaseActivity activity, PlacemarkFile file, int labelId) throws IOException {
    ErrorReporter.info(this, "commit", Texts.get(activity.getContext(), labelId) + ": " + file.file);
    file.save();
  }

  public FileManager getRemover() {
    return this;
  }

  public void delete(FileEntry entry) throws IOException {
    if (!new Directory(entry).delete()) {
      throw new IOException("cannot delete " + entry);
    }
  }

  /** Deletes the selected waypoints' files; false when cancelled. The flag is not used. */
  public boolean delete(WaypointFolder folder, SelectionSet selection, boolean notify,
      ProgressDialog progress) throws IOException {
    return deleteAll(selection.getItems(Waypoint.class), progress);
  }

  /** Deletes every waypoint file of the folder; false when cancelled. */
  public boolean delete(WaypointFolder folder, boolean notify, ProgressDialog progress)
      throws IOException {
    return deleteAll(folder.getWaypoints(), progress);
  }

  public boolean delete(WaypointSet set, boolean notify, ProgressDialog progress)
      throws IOException {
    delete(set.getFile().file);
    return true;
  }

  private boolean deleteAll(List<?> waypoints, ProgressDialog progress) throws IOException {
    for (Object waypoint : waypoints) {
      if (progress.isCancelled()) {
        return false;
      }
      delete(((Waypoint) waypoint).getFile().file);
    }
    return true;
  }
}
