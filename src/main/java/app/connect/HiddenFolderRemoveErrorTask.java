/*
 * Shows a failure from removing a hidden folder on the progress dialog's activity, choosing
 * between a toast and a message dialog.
 */
package app.connect;

class HiddenFolderRemoveErrorTask extends BackgroundTask {
    final FolderController controller;
    private final Throwable error;
    private final ProgressDialog dialog;

    HiddenFolderRemoveErrorTask(FolderController folderController, Object owner, Throwable error, ProgressDialog progressDialog) {
        super(owner);
        this.controller = folderController;
        this.error = error;
        this.dialog = progressDialog;
    }

    @Override
    protected void _doRun_UIT() {
        // No-network is tested before general network errors, so an offline failure gets its own
        // toast. Any other throwable opens a message dialog with the reporter's text for it.
        if (ErrorUtil.isNoNetwork(this.error)) {
            Toasts.show(this.dialog.getActivity(), Texts.getText(StringIds.core_toolkit_error_no_network));
        } else if (ErrorUtil.isNetworkError(this.error)) {
            Toasts.show(this.dialog.getActivity(), Texts.getText(StringIds.core_toolkit_error_network));
        } else {
            MessageDialogs.show(this.dialog.getActivity(), ErrorReporter.toMessage(this.error));
        }
    }
}
