package app.connect;

import android.content.DialogInterface;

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
        // Only the positive button starts the update; any other does nothing. The edit dialog is
        // passed along as the source for the progress task.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            EditProgressListener listener = new EditProgressListener(this, source, folder);

            ProgressDialog dialog = new ProgressDialog(adapter.explorerContext.getActivity(), StringIds.core_button_edit_details, "LdksConnectUpdateFolderProgress");

            dialog.start(listener);
        }
    }
}
