/*
 * Controller for the backups screen. It listens on the workspace model channel; on a
 * BackupsPageInfo event it either shows the BackupList stored on the page under "BCK", or asks the
 * page to load one through BackupListLoader, which calls collectBackups. collectBackups scans the
 * found backup folders plus each volume's backup folder for readable .backup files and sorts them
 * newest first. A loaded list is shown as a header panel with a create button, followed by a
 * BackupFileAdapter. Creating a backup hands the store a RefreshCallback.
 */
package app.connect;

import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class BackupsExplorer extends Controller implements EventHandler {
  
  private final BackupStore backupStore;
  private final ExplorerModel model;
  
  public BackupsExplorer(Workspace workspace, BackupStore backupStore) {
    super(workspace);  

    this.backupStore = backupStore;
    this.model = getWorkspace().getModel();

    // onStart is called directly here, so the model listener is registered from construction on.
    onStart();
  }

  @Override
  public void onStart() {
    super.onStart();
    
    model.channel.addListener(this);
  }

  @Override
  public void onStop() {
    // The listener is removed before the base stop runs, in the reverse order of onStart.
    model.channel.removeListener(this);
    super.onStop();
  }

  @Override
  protected ActionBar createActionBar() {
    ActionBar result = new ActionBar(host, this, new BackupExplorerDelegate(this));
    result.setPrimaryAction(ActionIconIds.app_action_create_24);
    result.getActionBarHandler().reset();
    result.getActionBarHandler().show();
    return result;
  }

  @Override
  public void showHelp() {
    Intents.launch(host.getContainingActivity().getContext(), Help.url());
  }
  
  @Override
  public void onCreateBackup() {
    backupStore.backup(getActivity(), new RefreshCallback(this, this));    
  }

  /**
   * Shows the loaded backup list, or starts loading it.
   */
  private void loadBackupList(Page page) {    
    // The key "BCK" must match the one BackupListLoader writes. The header view and adapter are
    // added only when the list is already in the page store; otherwise this call just starts
    // loading.
    BackupList list = (BackupList)page.getStore().get("BCK");
    if (list != null) {
      addItem(new ViewItem(createBackupsView(list.backups)));
      addItem(new BackupFileAdapter(backupStore, this, list.backups));
    } else {
      page.load(new BackupListLoader(this));    
    }
  }

  BackupList collectBackups(Progress progress) {
    BackupList result = new BackupList();    
    
    // Collect backup folders
    ArrayList folders = Services.storage.findFolders("backups", "%s Backups", false);
    ArrayList volumes = Services.storage.getVolumes().list();
    // Volumes without a backup folder are skipped.
    for (int i=0; i<volumes.size(); i++) {
      StorageVolume volume = (StorageVolume)volumes.get(i);
      BackupFolder folder = volume.getBackupFolder();
      if (folder != null) {
        folders.add(folder.folder);        
      }
    }
    
    // Create backup items for all readable backup files in the backup folders    
    int i = 0;
    Iterator iterator = folders.iterator();
    while (iterator.hasNext()) {
      FolderNode folder = (FolderNode) iterator.next();
      // i counts every file examined, whether it matches or not, and is passed to setProgress. For
      // example, three folders of four files each produce values 0 to 11.
      File[] listFiles = folder.listFiles();
      for (int j = 0; j < listFiles.length; j++) {    
        File file = listFiles[j];
        progress.setProgress(-1, i++);
        // A file qualifies only if it is readable and its name ends with .backup. For example,
        // notes.txt and an unreadable old.backup are both skipped.
        if (FileUtil.isReadable(file) && StringUtil.endsWith(file.getName(), ".backup")) {
          result.backups.add(BackupItem.create(backupStore, file));          
        }
      }
    }
    
    // Sort result newest backup on top
    Comparator byDate = new BackupDateComparator(this);    
    // Sorting happens once, after all folders have been scanned, so the newest backup comes first
    // regardless of which folder holds it.
    ListSorter.sort(result.backups, byDate);
    
    return result;
  }
  
  private View createBackupsView(ArrayList backups) {
    ClickCallback clickListener = new BackupButtonListener(this);    
    LinearLayout headerView = (LinearLayout)UiBuilder.get().padded(UiBuilder.get().frame(host.getContext(), LinearLayout.VERTICAL, 1), 16, 8, 16, 14);

    // An empty list adds a bold notice above the create prompt. The prompt and the "+ " backup
    // button are added in every case.
    if (backups.size() == 0) {
      UiBuilder.get().add(headerView, 
          UiBuilder.get().padded(
              UiBuilder.get().label(host.getContext(), Strings.get(TextIds.core_backups_list_empty_s))
                .bold()
                .build(),
              16, 4, 16, 8
          ),
          Layouts.FILL_WIDTH
      );        
    }
    
    UiBuilder.get().add(headerView, 
        UiBuilder.get().padded(
            UiBuilder.get().label(host.getContext(), Strings.get(TextIds.core_backups_list_create_s))
              .bold()
              .build(),
            16, 4, 16, 8
        ),
        Layouts.FILL_WIDTH
    );        
    
    UiBuilder.get().add(headerView,
        UiBuilder.get().clickable(
            UiBuilder.get().button(host.getContext(), "+ " + Strings.get(TextIds.core_button_backup)), 
            clickListener
        ),
        Layouts.CENTERED
    );
    
    // Show backup info panel
    InfoPanel infoPanel = new InfoPanel(host.getContext());
    // The info panel loads its own content and takes the header view as its header; the panel is
    // then wrapped in a padded vertical layout.
    infoPanel.load();
    infoPanel.setHeader(headerView);
    
    LinearLayout panel = (LinearLayout)UiBuilder.get().padded(UiBuilder.get().linearLayout(host.getContext(), LinearLayout.VERTICAL), 8, 8, 8, 0);
    panel.addView(infoPanel.getView(), Layouts.FILL_WIDTH);

    return panel;    
  }
  

  // EventHandler --------------------------------------------------------------

  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    // Only BackupsPageInfo events on this model's channel start loading, and the third event
    // argument is cast to the Page.
    if (channel == model.channel) {
      if (args.getFirst() instanceof BackupsPageInfo) {              
        loadBackupList((Page)args.getThird());
      } 
    } 
  }

}
