/*
 * Handles the server's answer to removing a hidden folder: success posts the completion task to
 * the UI thread, and failure shows the described result as a toast on the dialog's activity.
 */
package app.connect;

class HiddenFolderRemoveResultTask extends BackgroundTask {
    final FolderController controller;
    private final TaskResult result;
    private final BackgroundTask doneTask;
    private final ProgressDialog dialog;

    HiddenFolderRemoveResultTask(FolderController folderController, Object owner, TaskResult taskResult, BackgroundTask backgroundTask, ProgressDialog progressDialog) {
        super(owner);
        this.controller = folderController;
        this.result = taskResult;
        this.doneTask = backgroundTask;
        this.dialog = progressDialog;
    }

    @Override
    protected void _doRun_UIT() {
        if (this.result.isSuccess()) {
            UiThread.post(this.doneTask);
        } else {
            // doneTask does not run on failure.
            Toasts.show(this.dialog.getActivity(), ResultMessages.describe(this.result));
        }
    }
}
