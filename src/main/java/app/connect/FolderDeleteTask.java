/*
 * Sends the deletion of one folder to the server and records the outcome in the folder store. A
 * success then goes to handleResponse, a failure is described and reported, and any throwable goes
 * to reportException.
 */
package app.connect;

public class FolderDeleteTask extends FolderTask {
    private final long folderId;

    public FolderDeleteTask(ConnectService service, FolderStore folderStore, long pendingId, long folderId) {
        super(service, folderStore, pendingId);
        this.folderId = folderId;
    }

    @Override
    public void execute() {
        try {
            TaskResult response = ConnectApi.deleteFolder(this.service.getSession().getSession(), this.folderId);
            // Called before the branch, so the pending entry is settled whether or not the server
            // accepted the delete.
            this.folderStore.completeFolderDelete(this.pendingId, this.folderId, response.isSuccess());

            if (response.isSuccess()) {
                this.service.handleResponse(response);
            } else {
                this.service.reportError(ResultMessages.describe(response));
            }

        } catch (Throwable th) {
            this.service.reportException(th);
        }
    }
}
