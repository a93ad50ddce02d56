/*
 * Forwards a popup-menu selection, together with the long-pressed folder, to
 * FolderAdapter.handleMenuAction, which decides the action for every menu item.
 */
package app.connect;

class FolderSelectionListener implements MenuItemListener
{
    final FolderAdapter adapter;

    private final LdksFolder folder;

    FolderSelectionListener(FolderAdapter folderAdapter, LdksFolder theFolder)
    {
        super();

        this.adapter = folderAdapter;

        this.folder = theFolder;
    }

    @Override
    public void onItemSelected_UIT(PopupMenuBuilder menu, MenuEntry entry, int actionId)
    {
        this.adapter.handleMenuAction(actionId, folder);
    }
}
