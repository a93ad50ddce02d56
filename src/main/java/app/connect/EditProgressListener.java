package app.connect;

class EditProgressListener implements TaskCallback
{
    final EditDialogClickListener listener;

    private final Object source;
    private final LdksFolder folder;

    EditProgressListener(EditDialogClickListener clickListener, Object editDialog, LdksFolder theFolder)
    {
        super();

        this.listener = clickListener;

        this.source = editDialog;
        this.folder = theFolder;
    }

    @Override
    public void onRun(ProgressDialog progress)
    {
        // Source must be the FolderEditDialog; any other type throws ClassCastException.
        FolderEditDialog dialog = (FolderEditDialog) source;

        // The name and status are written into the folder's own record before the store update, so
        // the in-memory folder holds the edit even if putFolder fails.
        FolderRecord record = folder.getFolderRecord();

        record.setName(dialog.getName());
        record.setStatus(dialog.getStatus());

        // Update folder
        this.listener.adapter.session.getStore().putFolder(record);

        // Reload view
        this.listener.adapter.explorerContext.refresh();
    }
}
