/*
 * Uploads a pending file create or update to the server. It loads the pending action by id,
 * resolves the parent folder and uploads the file. When the server returns a valid file record, it
 * completes the action in the folder store. Server failures, an invalid returned file, a missing
 * parent and thrown errors are reported through the service, while a missing pending action is
 * only logged.
 */
package app.connect;

public class FileUpdateTask extends FolderTask {
    public FileUpdateTask(ConnectService service, FolderStore folderStore, long pendingId) {
        super(service, folderStore, pendingId);
    }

    @Override
    public void execute() {
        try {
            PendingFileAction action = this.folderStore.getPendingFileAction(this.pendingId);
            if (action != null) {
                TaskResult response;
                RecordKey key = new RecordKey(action.target.ownerId, action.target.nodeId);
                FolderRecord parent = this.folderStore.getFolder(key, false);
                // A landmarks root is stored once synced; before, it is the user's root folder.
                if (parent == null && key.isRoot()) parent = this.service.getStore().getRootFolder(key.ownerId).getFolderRecord();
                // Without a parent folder record the upload has no target, so an error is reported
                // and the pending action stays as it is.
                if (parent != null) {
                    response = ConnectApi.uploadFile(this.service.getSession().getSession(), action, parent);
                    if (response.isSuccess()) {
                        // The server returns the new file under "f" as encoded parameters. They
                        // are decoded and tied to the action's owner and node, not to ids from the
                        // reply.
                        FileRecord file = FileRecord.fromData(action.target.ownerId, action.target.nodeId, ParamCodec.decode(response.getValue("f")));
                        // Only a valid record completes the action; otherwise the pending entry is
                        // left untouched and an error is reported.
                        if (file.isValid()) {
                            this.folderStore.completeFileAction(action.target, this.pendingId, file, action.payload);
                            this.service.handleResponse(response);
                        } else {
                            this.service.reportError("invalid new file from server!");
                        }
                    } else {
                        this.service.reportError(ResultMessages.describe(response));
                    }
                } else {
                    this.service.reportError("pending action 'create/update file' invalid parent folder " + parent + "!");
                }
            } else {
                ErrorReporter.logWarning(this, "doExecuteTask_BT", "pending action 'create/update file' not found!");
            }
        } catch (Throwable th) {
            this.service.reportException(th);
        }
    }
}
