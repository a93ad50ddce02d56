/*
 * Receives the pieces of a folder sync from ConnectApi and applies each one to the controller's
 * folder store, passing progress on to the running task. The fullSync flag, fixed at construction,
 * goes with every contents and changes write.
 */
package app.connect;

import java.util.ArrayList;

class FolderSyncListener implements FolderListener {
    final FolderController controller;
    /**
     * True when the sync started from zero, that is, when neither a revision nor a positive sync
     * stamp existed.
     */
    private final boolean fullSync;
    private final ProgressiveItem task;

    FolderSyncListener(FolderController folderController, boolean fullSync, ProgressiveItem progressiveItem) {
        this.controller = folderController;
        this.fullSync = fullSync;
        this.task = progressiveItem;
    }

    @Override
    public void onFolderRemoved(NodeRef ref) {
        // A removed folder is deleted by its reference alone, without a record.
        this.controller.store.deleteFolder(ref);
    }

    @Override
    public void onFolderContents(FolderRecord container, ArrayList records) {
        this.controller.store.putFolderContents(container, records, this.fullSync);
    }

    @Override
    public void onFolderChanges(FolderRecord container, ArrayList changed, ArrayList removed) {
        this.controller.store.putFolderChanges(container, changed, removed, this.fullSync);
    }

    @Override
    public void onFolderUpdated(FolderRecord record) {
        this.controller.store.updateFolder(record);
    }

    @Override
    public void onProgress(float progress) {
        this.task.setProgress(progress);
    }
}
