package app.connect;

/**
 * A folder where backups are kept.
 */
public class BackupFolder {

  public BackupFolder(FolderNode folder) {
    this.folder = folder;
  }

  public final FolderNode folder;
}
