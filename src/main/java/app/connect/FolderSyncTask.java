/*
 * Queued task that syncs one folder for FolderController.syncFolder. A real folder syncs its own
 * contents, while a virtual one goes through syncManagedFolders, which walks the members' shared
 * folders. Results reach the callback, and any throwable goes to onError.
 */
package app.connect;

class FolderSyncTask extends ProgressiveItem {
    final FolderController controller;
    private final FolderRecord folder;
    private final FolderActionCallback callback;

    FolderSyncTask(FolderController folderController, TaskRunner taskRunner, FolderRecord folderRecord, FolderActionCallback folderActionCallback) {
        super(taskRunner);
        this.controller = folderController;
        this.folder = folderRecord;
        this.callback = folderActionCallback;
    }

    @Override
    public String getName() {
        // The name joins "FLD", the owner id, a colon and the folder id, each converted through
        // StringUtil.toText.
        return "FLD" + StringUtil.toText(this.folder.ownerId) + ":" + StringUtil.toText(this.folder.id.longValue());
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {
        try {
            if (!this.folder.isVirtual()) {
                TaskResult syncRes = this.controller.syncFolderContents(this, this.folder);
                if (syncRes.isSuccess()) {
                    // A missing or false "u" flag counts as a change, and handleResponse runs on
                    // every success either way.
                    if (!syncRes.getBoolean("u", false)) {
                        this.callback.onChanged();
                    }
                    this.controller.service.handleResponse(syncRes);
                } else {
                    this.callback.onFailure(syncRes);
                }
            } else {
                // syncFolder never queues a virtual folder that is not merged, so only merged ones
                // reach here.
                this.controller.syncManagedFolders(this, this.folder, this.callback);
            }
        } catch (Throwable th) {
            this.callback.onError(th);
        }
    }
}
