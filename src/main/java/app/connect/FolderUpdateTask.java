/*
 * Uploads a pending folder create or update. It loads the folder by pending id, sends it, decodes
 * the server's folder record from "d" and completes the pending entry with the old and new
 * records. Server failures and thrown errors go to the service, while a missing pending folder is
 * only logged.
 */
package app.connect;

public class FolderUpdateTask extends FolderTask {
    public FolderUpdateTask(ConnectService service, FolderStore folderStore, long pendingId) {
        super(service, folderStore, pendingId);
    }

    @Override
    public void execute() {
        try {
            FolderRecord folder = this.folderStore.getPendingFolder(this.pendingId);
            if (folder != null) {
                TaskResult response = ConnectApi.uploadFolder(this.service.getSession().getSession(), folder);
                if (response.isSuccess()) {
                    // The owner and node come from the local folder, and the rest comes from the
                    // server's reply.
                    FolderRecord newFolder = FolderRecord.fromData(folder.ownerId, folder.nodeId, ParamCodec.decode(response.getValue("d")));
                    this.folderStore.completeFolderUpdate(folder, this.pendingId, newFolder);
                    this.service.handleResponse(response);
                } else {
                    this.service.reportError(ResultMessages.describe(response));
                }
            } else {
                ErrorReporter.logWarning(this, "doExecuteTask_BT", "pending action 'create/update folder' not found!");
            }
        } catch (Throwable th) {
            this.service.reportException(th);
        }
    }
}
