package app.connect;

import java.util.ArrayList;

/**
 * The backups found in the backup folders, newest first.
 */
public class BackupList {
  public final ArrayList backups = new ArrayList();
}
