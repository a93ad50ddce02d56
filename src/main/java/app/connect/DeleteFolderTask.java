package app.connect;

class DeleteFolderTask extends BackgroundTask
{
    final FolderAdapter adapter;

    private final LdksFolder folder;

    DeleteFolderTask(FolderAdapter folderAdapter, Object context, LdksFolder theFolder)
    {
        super(context);

        this.adapter = folderAdapter;

        this.folder = theFolder;
    }

    /**
     * Runs after the delete confirmation and performs the deletion through the adapter's
     * deleteFolder.
     */
    @Override
    public void _doRun_UIT()
    {
        this.adapter.deleteFolder(this.folder);
    }
}
