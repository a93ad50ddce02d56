/*
 * Context-menu listener bound to one backup that maps the selected item id to the matching
 * BackupFileAdapter action.
 */
package app.connect;

class BackupMenuListener implements MenuListener {
  final BackupFileAdapter owner;

  BackupMenuListener(BackupFileAdapter owner, BackupItem backup) {
    this.owner = owner;
    this.backup = backup;
  }
  
  @Override
  public void onItemSelected_UIT(ContextMenu menu, CellModel model, int id) {
    // The ids are the label ids used when the menu items were added. Any unmatched id, such as the
    // edit entry's own id, does nothing.
    if (id == LabelIds.core_button_restore) {
      owner.restoreBackup(backup);

    } else if (id == LabelIds.core_button_refresh) {            
      owner.refreshBackup(backup);

    } else if (id == LabelIds.core_button_share) {            
      owner.shareBackup(backup);

    } else if (id == LabelIds.core_button_details) {
      owner.showBackupDetails(backup);

    } else if (id == LabelIds.core_button_delete) {            
      owner.confirmDelete(backup);
    }
  }
  
  private final BackupItem backup;
}
