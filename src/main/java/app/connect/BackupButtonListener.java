package app.connect;

/**
 * The listener that is invoked upon the backup button click.
 */
class BackupButtonListener implements ClickCallback {
  /**
   * Routes the header button to the same entry point as the action bar's create action.
   */
  final BackupsExplorer owner;

  BackupButtonListener(BackupsExplorer owner) {
    this.owner = owner;
  }
  
  @Override
  public void onClick_UIT(Object source, int id) {
    // The source and id are ignored. Every click starts a new backup.
    owner.onCreateBackup();
  }
}
