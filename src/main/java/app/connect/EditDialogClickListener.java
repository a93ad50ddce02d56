package app.connect;

class EditDialogClickListener implements ClickCallback
{
    // arguments
    final FolderAdapter adapter;
    
    private final LdksFolder folder;

    EditDialogClickListener(FolderAdapter folderAdapter, LdksFolder theFolder)
    {
        super();

        this.adapter = folderAdapter;

        this.folder = theFolder;
    }

    @Override
    public void onClick_UIT(Object source, int which)
    {
        // Only button code -1 starts the update; any other code does nothing. The edit dialog is
        // passed along as the source for the progress task.
        if (which == -1)
        {
            EditProgressListener listener = new EditProgressListener(this, source, folder);

            ProgressDialog dialog = new ProgressDialog(adapter.explorerContext.getActivity(), StringIds.core_button_edit_details, "LdksConnectUpdateFolderProgress");

            dialog.start(listener);
        }
    }
}
