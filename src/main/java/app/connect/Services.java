package app.connect;

import android.os.Environment;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/** Shared app services: value formatters for the user, and the storage places of the app's files. */
public class Services {

  public static final Formatters formatters = new Formatters();
  public static final Storage storage = new Storage();

  /** Formatters of sizes and dates. */
  public static class Formatters {

    public Sizes sizes() {
      return new Sizes();
    }

    public Dates dates() {
      return new Dates();
    }
  }

  /** Formats byte counts ("1.5 MB"). */
  public static class Sizes {

    public String format(long bytes) {
      return FileStreams.formatSize(bytes);
    }
  }

  /** Formats times and durations given in milliseconds. */
  public static class Dates {

    /** dateStyle and timeStyle are java.text.DateFormat styles; local false gives UTC. */
    public String format(long time, int dateStyle, int timeStyle, boolean local) {
      DateFormat format = DateFormat.getDateTimeInstance(dateStyle, timeStyle);
      if (!local) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
      }
      return format.format(new Date(time));
    }

    /** "h:mm:ss". */
    public String formatDuration(long millis) {
      long seconds = millis / 1000;
      return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
  }

  /** Where the app keeps files: its data folder, the shared documents folder and the volumes. */
  public static class Storage {

    /**
     * The folders that hold one kind of file: the data folder's subfolder name, and the shared
     * documents folder named by labelFormat with the app's name ("%s Backups"); only those that
     * exist, unless create is set.
     */
    public ArrayList findFolders(String name, String labelFormat, boolean create) {
      File[] candidates = {
        new File(AppConfig.paths.getFolder(name, create)),
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            String.format(labelFormat, AppInfo.label()))
      };
      ArrayList folders = new ArrayList();
      for (File folder : candidates) {
        if (create) {
          folder.mkdirs();
        }
        if (folder.isDirectory()) {
          folders.add(new FolderNode(folder));
        }
      }
      return folders;
    }

    /** The storage volumes the app has a folder on (its external files folders). */
    public Volumes getVolumes() {
      return new Volumes();
    }
  }

  /** The app's external storage volumes. */
  public static class Volumes {

    public ArrayList list() {
      ArrayList volumes = new ArrayList();
      for (File root : AppConfig.context().getExternalFilesDirs(null)) {
        if (root != null) {
          volumes.add(new StorageVolume(root));
        }
      }
      return volumes;
    }
  }
}
