/*
 * Sends the deletion of one file to the server and records the outcome in the folder store. A
 * success then goes to the service's handleResponse, a failure is described and reported, and any
 * throwable goes to reportException.
 */
package app.connect;

public class FileDeleteTask extends FolderTask {
    private final long fileId;

    public FileDeleteTask(ConnectService service, FolderStore folderStore, long pendingId, long fileId) {
        super(service, folderStore, pendingId);
        this.fileId = fileId;
    }

    @Override
    public void execute() {
        try {
            TaskResult response = ConnectApi.deleteFile(this.service.getSession().getSession(), this.fileId);
            // Called before the branch, so the pending entry is settled on failure too, with the
            // success flag passed along.
            this.folderStore.completeFileDelete(this.pendingId, this.fileId, response.isSuccess());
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
