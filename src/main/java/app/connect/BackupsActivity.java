/*
 * Workspace that, on construction, pushes a BackupsExplorer over the given backup store.
 */
package app.connect;

/**
 * The backup surface.
 */
public class BackupsActivity extends Workspace {
  
  public BackupsActivity(Frame frame, BackupStore backupStore) {
    super(frame);
    
    push(new BackupsExplorer(this, backupStore), false);    
  }
}
