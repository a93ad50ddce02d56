/*
 * Task that, when run on the UI thread, calls back into the adapter's deleteBackup with the
 * activity, backup and refresh callback captured by confirmDelete; the delegate goes to the base
 * task.
 */
package app.connect;

/**
 * The task that deletes a backup file.
 */
class DeleteBackupTask extends BackgroundTask {
  final BackupFileAdapter owner;

  DeleteBackupTask(BackupFileAdapter owner, Object delegate, Activity activity, BackupItem backup, BackgroundTask callback) {
    super(delegate);
    this.owner = owner;
    this.activity = activity;
    this.backup = backup;
    this.callback = callback;  
  }
  
  @Override
  protected void _doRun_UIT() {
    owner.deleteBackup(activity, backup, callback);
  }  

  private final Activity activity;
  private final BackupItem backup;
  private final BackgroundTask callback;
}
