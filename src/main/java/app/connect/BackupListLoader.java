package app.connect;

/**
 * The {@link PageLoader} to load the list of backups.
 */
class BackupListLoader implements PageLoader {
  /**
   * Runs the backup scan for the page and stores the result under the key the explorer reads back.
   */
  final BackupsExplorer owner;

  BackupListLoader(BackupsExplorer owner) {
    this.owner = owner;
  }

  @Override
  public void load(Page page, Progress progress) {
    progress.setMessage(Strings.getText(TextIds.core_toolkit_please_wait));
    BackupList list = owner.collectBackups(progress);
    // The "BCK" key must stay in sync with BackupsExplorer.loadBackupList.
    page.getStore().put("BCK", list);            
  }
  
}
