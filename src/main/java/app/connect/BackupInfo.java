package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * What a backup file says about itself: when and by what it was made, from how much data, and how
 * it went. It is kept in the file as the properties entry INFO.
 */
public class BackupInfo {

  public long getDate() {
    return date;
  }

  public long getSourceSize() {
    return sourceSize;
  }

  public long getDuration() {
    return duration;
  }

  public String getCreator() {
    return creator;
  }

  public String getDevice() {
    return device;
  }

  public String getVersion() {
    return version;
  }

  public int getFileCount() {
    return fileCount;
  }

  public int getFolderCount() {
    return folderCount;
  }

  public int getErrorCount() {
    return errorCount;
  }

  void write(OutputStream out) throws IOException {
    Properties p = new Properties();
    p.setProperty("date", Long.toString(date));
    p.setProperty("sourceSize", Long.toString(sourceSize));
    p.setProperty("duration", Long.toString(duration));
    p.setProperty("creator", creator);
    p.setProperty("device", device);
    p.setProperty("version", version);
    p.setProperty("fileCount", Integer.toString(fileCount));
    p.setProperty("folderCount", Integer.toString(folderCount));
    p.setProperty("errorCount", Integer.toString(errorCount));
    p.store(out, null);
  }

  /**
   * The info of the backup file; a file without readable info is dated by its modification time.
   */
  static BackupInfo read(File file) {
    BackupInfo info = new BackupInfo();
    info.date = file.lastModified();
    try (ZipFile zip = new ZipFile(file)) {
      Properties p = new Properties();
      p.load(zip.getInputStream(zip.getEntry(INFO)));
      info.date = Long.parseLong(p.getProperty("date"));
      info.sourceSize = Long.parseLong(p.getProperty("sourceSize"));
      info.duration = Long.parseLong(p.getProperty("duration"));
      info.creator = p.getProperty("creator");
      info.device = p.getProperty("device");
      info.version = p.getProperty("version");
      info.fileCount = Integer.parseInt(p.getProperty("fileCount"));
      info.folderCount = Integer.parseInt(p.getProperty("folderCount"));
      info.errorCount = Integer.parseInt(p.getProperty("errorCount"));
    } catch (Exception e) {
      Logger.warn(info, e, "read");
    }
    return info;
  }

  // Members ---

  /**
   * The name of the zip entry holding the info.
   */
  static final String INFO = "backup.properties";

  long date;
  long sourceSize;
  long duration;
  String creator;
  String device;
  String version;
  int fileCount;
  int folderCount;
  int errorCount;
}
