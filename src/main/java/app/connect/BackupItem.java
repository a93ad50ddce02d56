package app.connect;

import java.io.File;

/**
 * One backup file, with the info its store read from it.
 */
public class BackupItem {

  private BackupItem(File file, BackupInfo info) {
    this.file = file;
    this.info = info;
  }

  public static BackupItem create(BackupStore store, File file) {
    return new BackupItem(file, store.getFiles().get(file));
  }

  public BackupInfo getInfo() {
    return info;
  }

  public File getFile() {
    return file;
  }

  public long getSize() {
    return file.length();
  }

  /**
   * The file name without the ".backup" extension.
   */
  public String getName() {
    String name = file.getName();
    return name.substring(0, name.length() - ".backup".length());
  }

  /**
   * The date of the backup.
   */
  public CharSequence getDescription() {
    return Services.formatters.dates().format(info.getDate(), 2, 3, true);
  }

  /**
   * The size of the file and the device the backup was made on.
   */
  public CharSequence getSummary() {
    return Services.formatters.sizes().format(getSize()) + StringUtil.DELIMITER + info.getDevice();
  }

  /**
   * Whether the file lies in the app's internal storage.
   */
  public boolean isInternal() {
    return file.getAbsolutePath().startsWith(AppConfig.context().getFilesDir().getAbsolutePath());
  }

  // Members ---

  private final File file;
  private final BackupInfo info;
}
