/*
 * Background step of the dialog that removes a hidden folder. It hands the dialog, the folder
 * record and the completion task to doRemoveHiddenFolder, which makes the server call and passes
 * the outcome on.
 */
package app.connect;

class HiddenFolderRemoveCallback implements TaskCallback {
    final FolderController controller;
    private final LdksFolder folder;
    private final BackgroundTask doneTask;

    HiddenFolderRemoveCallback(FolderController folderController, LdksFolder ldksFolder, BackgroundTask backgroundTask) {
        this.controller = folderController;
        this.folder = ldksFolder;
        this.doneTask = backgroundTask;
    }

    @Override
    public void runInBackground(ProgressDialog updater) {
        this.controller.doRemoveHiddenFolder(updater, this.folder.getFolderRecord(), this.doneTask);
    }
}
