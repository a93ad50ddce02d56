package app.connect;

import android.os.Build;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The app's backups. A backup is a zip file named "<date>.backup" in the data folder's "backups"
 * folder: the files and folders of the app's data folder (but that one) under DATA, and its
 * BackupInfo. Restoring writes those files back into the data folder.
 */
public class BackupStore {

  public BackupStore() {
    dataFolder = AppConfig.context().getFilesDir();
    backupFolder = new File(AppConfig.paths.getFolder("backups", false));
  }

  /**
   * Writes a new backup behind a progress dialog, then runs done.
   */
  public void backup(Activity activity, BackgroundTask done) {
    new ProgressDialog(activity, LabelIds.core_button_backup, "BackupCreator").start(
        new TaskCallback() {
          @Override
          public void run(ProgressDialog progress) {
            backupFolder.mkdirs();
            String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
            write(FileStreams.uniqueFile(new File(backupFolder, name + ".backup")));
          }
        }, done);
  }

  /**
   * Puts the backup's files back into the data folder behind a progress dialog.
   */
  public void restore(Activity activity, BackupItem backup) {
    new ProgressDialog(activity, LabelIds.core_button_restore, "BackupRestorer").start(
        new TaskCallback() {
          @Override
          public void run(ProgressDialog progress) {
            extract(backup.getFile());
          }
        }, new BackgroundTask(this) {
          @Override
          protected void _doRun_UIT() {
            AppContext.init(AppConfig.context()).getStorage().reload();
            Toasts.showDone(activity, LabelIds.core_button_restore);
          }
        });
  }

  /**
   * Reads the backup's info again, then runs done.
   */
  public void refresh(Activity activity, BackupItem backup, BackgroundTask done) {
    files.reload(backup.getFile());
    done.run();
  }

  public FileIndex getFiles() {
    return files;
  }

  /** Writes the backup beside the target, then renames it, so a listed backup is always complete. */
  void write(File target) {
    long start = System.currentTimeMillis();
    BackupInfo info = new BackupInfo();
    File part = new File(target.getPath() + ".part");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(part))) {
      add(zip, dataFolder, DATA, info);
      info.date = start;
      info.duration = System.currentTimeMillis() - start;
      info.creator = AppInfo.current.getCreatorName();
      info.device = Build.MANUFACTURER + " " + Build.MODEL;
      info.version = Integer.toString(AppInfo.current.getVersionCode());
      zip.putNextEntry(new ZipEntry(BackupInfo.INFO));
      info.write(zip);
      zip.closeEntry();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    part.renameTo(target);
  }

  /**
   * Adds the folder's files and subfolders under the path; a file that cannot be read is counted
   * as an error and left out.
   */
  private void add(ZipOutputStream zip, File folder, String path, BackupInfo info)
      throws IOException {
    for (File file : new FolderNode(folder).listFiles()) {
      String name = path + file.getName();
      if (file.isDirectory()) {
        if (!file.equals(backupFolder)) {
          zip.putNextEntry(new ZipEntry(name + "/"));
          info.folderCount++;
          add(zip, file, name + "/", info);
        }
      } else {
        try (InputStream in = new FileInputStream(file)) {
          zip.putNextEntry(new ZipEntry(name));
          in.transferTo(zip);
          info.fileCount++;
          info.sourceSize += file.length();
        } catch (IOException e) {
          Logger.warn(this, e, "backup " + file);
          info.errorCount++;
        }
      }
    }
  }

  void extract(File backup) {
    try (ZipFile zip = new ZipFile(backup)) {
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        if (entry.getName().startsWith(DATA)) {
          File file = new File(dataFolder, entry.getName().substring(DATA.length()));
          if (entry.isDirectory()) {
            file.mkdirs();
          } else {
            file.getParentFile().mkdirs();
            Files.copy(zip.getInputStream(entry), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * The info read from each backup file, kept so that listing the backups again does not reopen
   * every file.
   */
  public static class FileIndex {

    synchronized BackupInfo get(File file) {
      return infos.computeIfAbsent(file, BackupInfo::read);
    }

    synchronized void reload(File file) {
      infos.put(file, BackupInfo.read(file));
    }

    public synchronized void delete(File file) {
      infos.remove(file);
    }

    private final HashMap<File, BackupInfo> infos = new HashMap<>();
  }

  // Members ---

  /**
   * The folder of the data files in a backup.
   */
  static final String DATA = "data/";

  private final File dataFolder;
  private final File backupFolder;
  private final FileIndex files = new FileIndex();
}
