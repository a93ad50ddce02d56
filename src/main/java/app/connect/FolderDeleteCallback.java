package app.connect;

class FolderDeleteCallback implements TaskCallback {
    final FolderController controller;
    private final LdksFolder folder;
    private final BackgroundTask doneTask;

    FolderDeleteCallback(FolderController folderController, LdksFolder ldksFolder, BackgroundTask backgroundTask) {
        this.controller = folderController;
        this.folder = ldksFolder;
        this.doneTask = backgroundTask;
    }

    /**
     * Deletes through the store and then always dismisses and runs doneTask, with no cancel check.
     */
    @Override
    public void runInBackground(ProgressDialog updater) {
        this.controller.store.deleteFolder(this.folder.getFolderRecord());
        updater.dismissAndRun(this.doneTask);
    }
}
