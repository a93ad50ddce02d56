package app.connect;

import java.io.File;

/** One storage volume, seen through the app's own folder on it. */
public class StorageVolume {

  private final File root;

  public StorageVolume(File root) {
    this.root = root;
  }

  /** The volume's "backups" folder, or null when there is none. */
  public BackupFolder getBackupFolder() {
    File folder = new File(root, "backups");
    return folder.isDirectory() ? new BackupFolder(new FolderNode(folder)) : null;
  }
}
