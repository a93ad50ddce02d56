/*
 * Opens the backups screen by firing a BackupsPageInfo at the frame's active screen. Its
 * createExplorer builds a BackupsActivity, announces that activity's explorer on the
 * onBackupsExplorerCreated channel, adds the surface to the frame root, and returns the explorer.
 */
package app.connect;

public class BackupsPresenter extends Presenter {
  
  public BackupsPresenter(Frame frame, BackupStore backupStore) {
    super(frame, new EventChannel("onBackupsExplorerCreated"));
    
    this.backupStore = backupStore;
  }

  public void showBackupsScreen() {
    fire(frame.getActiveScreen(), new BackupsPageInfo());
  }
  
  @Override
  protected Controller createExplorer() {
    BackupsActivity surface = new BackupsActivity(frame, backupStore);
    EventBus.act(channel, surface.getExplorerOpt());
    frame.getRoot().add(surface);
    return surface.getExplorerOpt();
  }
  

  // Members -------------------------------------------------------------------
  
  private final BackupStore backupStore;
  
}
