/*
 * List adapter over a list of BackupItem objects that it reads by index and never modifies. Each
 * row shows the backup's name, description and summary, with a file icon badged for internal or
 * SD-card storage. A tap or a long press opens one context menu, whose BackupMenuListener calls
 * back into restore, refresh, share, details or delete here. Refresh and delete give the store a
 * RefreshCallback for the owning explorer, or run it directly.
 */
package app.connect;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * The {@link ListAdapter} to show a file list of backups.
 */
public class BackupFileAdapter extends ListAdapter {    
  
  public BackupFileAdapter(BackupStore backupStore_, BackupsExplorer owner, ArrayList backups_) {
    super(owner.getListContext());    
    backupStore = backupStore_;
    this.owner = owner;
    backups = backups_;
  }
    
  /* Implement ListAdapter -------------------------------------------------- */
  
  @Override
  public CharSequence getHeaderTitle() {
    return null;
  }

  @Override
  protected int getCount() {
    // The count is read from the list on each call, so it follows the list's current size.
    return backups.size();
  }

  public BackupItem getBackup(final int index) {
    return ((BackupItem)backups.get(index));
  }
  
  @Override
  public CharSequence getTitleAt(final int index) {
    return getBackup(index).getName();
  }

  @Override
  public int getIconResAt(final int index) {
    // getIconResAt always returns the plain file icon, while getIconAt returns the layered, badged
    // icon.
    return IconIds.atk_toolkit_explorer_cell_file_36;
  }

  @Override
  public Drawable getIconAt(int index) {
    // Internal backups get the memory-chip badge; every other backup gets the SD-card badge.
    if (getBackup(index).isInternal()) { 
      return internalIcon;
    }
    return sdcardIcon;
  }
  
  @Override
  public CharSequence getSubtitleAt(int index) {
    return getBackup(index).getDescription();
  }

  @Override
  public CharSequence getDetailAt(final int index) {
    BackupItem backup = getBackup(index);
    return backup.getSummary();
  }
    
  @Override
  public boolean isClickable(int index)
  {
    return true;
  }
  
  final void restoreBackup(final BackupItem backup) {
    // Restore is delegated entirely to the store with the explorer's activity, and no list refresh
    // is requested here.
    backupStore.restore(owner.getActivity(), backup);
  }
  
  final void refreshBackup(final BackupItem backup) {
    // A new RefreshCallback for the explorer is handed to the store, which decides when to run it.
    RefreshCallback callback = new RefreshCallback(owner, this);
    backupStore.refresh(owner.getActivity(), backup, callback);    
  }
  
  void shareBackup(final BackupItem backup) {
    Intents.share(owner.getActivity(), backup.getFile());    
  }
  
  void showBackupDetails(final BackupItem backup) {
    // Builds a table of file and metadata rows, drops the table's header, and shows the table in a
    // dialog titled with the backup name that has a single OK button.
    DetailsTable table = new DetailsTable(owner.getActivity().getContext(), null);      
    BackupInfo info = backup.getInfo();

    table.addRow(LabelIds.core_explorer_name_file, backup.getFile().getName());      
    table.addRow(LabelIds.atk_metadata_file_path, backup.getFile().getAbsolutePath());
    table.addRow(LabelIds.atk_metadata_size,
        // Backup file Size / source file size  
        Strings.withLabel(Services.formatters.sizes().format(backup.getSize()), LabelIds.core_button_backup) +
        StringUtil.DELIMITER +
        Strings.withLabel(Services.formatters.sizes().format(info.getSourceSize()), LabelIds.atk_metadata_source)
        );    
    
    table.addRow(LabelIds.atk_metadata_date, Services.formatters.dates().format(info.getDate(), 2, 1, true));        
    
    table.addRow(LabelIds.atk_metadata_creator, info.getCreator());
    table.addRow(LabelIds.core_explorer_address_device, info.getDevice());
    table.addRow(LabelIds.atk_metadata_version, info.getVersion());
    
    // With zero errors the files row shows only the file count. Otherwise the error count is
    // joined on, using the singular label for one error and the plural label for more.
    if (info.getErrorCount() == 0) {
      table.addRow(LabelIds.core_explorer_category_files, StringUtil.count(info.getFileCount()));        
    } else {
      table.addRow(LabelIds.core_explorer_category_files, 
          Strings.join(
              StringUtil.count(info.getFileCount()), 
              Strings.plural(info.getErrorCount(), LabelIds.core_utils_error_1p, LabelIds.core_utils_errors_1p)
          ) 
      );        
    }
    
    table.addRow(LabelIds.core_explorer_category_folders, StringUtil.count(info.getFolderCount()));
    table.addRow(LabelIds.atk_metadata_statistics_duration, Services.formatters.dates().formatDuration(info.getDuration()));
    
    // Remove header
    table.getLayout().removeView(table.getHeader());      
    Dialogs.show(owner.getActivity(), 
        UiBuilder.get().padded(table.getLayout(), 0, 8, 0, 8), 
        backup.getName(), null, LabelIds.core_button_ok, 0, 0, null, false);
  }
  
  final void confirmDelete(final BackupItem backup) {
    // Deletion is not immediate. The task is handed to Dialogs.confirm with the backup name, and
    // the file is only removed when that task runs deleteBackup.
    Activity activity = owner.getActivity();
    RefreshCallback callback = new RefreshCallback(owner, this);
    
    BackgroundTask task = new DeleteBackupTask(this, this, activity, backup, callback);
    Dialogs.confirm(activity, task, backup.getName());    
  }
  
  /**
   * The entry is removed from the store's file list before the file itself is deleted. If either
   * step throws, the error is reported and the toast is skipped. The callback then runs after the
   * try block in both cases, so the list is refreshed whether or not the delete succeeded.
   */
  final void deleteBackup(Activity activity, BackupItem backup, BackgroundTask callback) {  
    try {
      backupStore.getFiles().delete(backup.getFile());
      FileUtil.delete(backup.getFile());

      // The delete label is reused as the toast text.
      Toasts.show(activity, LabelIds.core_button_delete);
    } catch (Throwable t) {
      Errors.report(activity, this, t, "doDeleteFileOrThrow");
    }
    
    // Update backup file list
    TaskRunner.run(callback);    
  } 

  
  /* Implement ListAdapter ---------------------------------------------------------------*/
  
  @Override
  public void onItemClick(int index, ListCell view)
  {
    // A plain tap does the same as a long press: both open the context menu.
    onItemLongClick(index);    
  }

  @Override
  public boolean hasContextMenu(int index)
  {
    return true;
  }
  
  @Override
  public boolean onItemLongClick(int index)
  {
    BackupItem backup = getBackup(index);
    MenuListener listener = new BackupMenuListener(this, backup);
    // The menu is grouped with dividers. Restore, refresh, share and details go into the default
    // group, and the delete action sits in its own group on an edit entry.
    ContextMenu menu = new ContextMenu(owner.getActivity().getContext());
    menu.setGrouped();
    menu.setDividers();
    menu.setDefaultGroup(MenuIds.atk_framework_group_default);
    // Default context menu items
    menu.addItem(LabelIds.core_button_restore, Strings.getText(LabelIds.core_button_restore), IconIds.app_action_backup_24);
    menu.addItem(LabelIds.core_button_refresh, Strings.getText(LabelIds.core_button_refresh), IconIds.app_action_refresh_24);
    menu.addItem(LabelIds.core_button_share, Strings.getText(LabelIds.core_button_share), IconIds.app_action_share_24);
    menu.addPlainItem(LabelIds.core_button_details, IconIds.app_action_details_view_24);

    MenuEntry edit = new MenuEntry(LabelIds.core_button_edit, 100).setGroup(MenuIds.atk_framework_group_edit);
    edit.setAction(LabelIds.core_button_delete, IconIds.app_action_delete_24).setGroup(MenuIds.atk_framework_group_delete);
    menu.addEntry(edit);
  
    // The listener is bound to this row's backup, so the chosen item acts on the row that was
    // pressed.
    menu.show(listener, backup.getName());
    return true;
  }
  
  // Members ---------------------------------------------------------------------------------

  final private ArrayList backups;
  final private BackupStore backupStore;
  final private BackupsExplorer owner;
  /**
   * Both icons are built once per adapter: the file icon layered with a storage badge scaled by
   * 3.0.
   */
  final private Drawable internalIcon = Drawables.layer(new Drawable[]{
    IconLoader.load(IconIds.atk_toolkit_explorer_cell_file_36),
    Drawables.scaled(IconIds.app_action_memory_chip_24, 3.0f)
    });  
  final private Drawable sdcardIcon = Drawables.layer(new Drawable[]{
      IconLoader.load(IconIds.atk_toolkit_explorer_cell_file_36),
      Drawables.scaled(IconIds.app_action_memory_sdcard_24, 3.0f)
    });
}
