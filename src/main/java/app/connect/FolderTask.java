/*
 * Adds the folder store to the database task base for folder and file tasks.
 */
package app.connect;

public abstract class FolderTask extends DatabaseTask {
    protected final FolderStore folderStore;

    public FolderTask(ConnectService service, FolderStore folderStore, long pendingId) {
        super(service, pendingId);
        this.folderStore = folderStore;
    }
}
