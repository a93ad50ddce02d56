/*
 * Backs an explorer list of folders. The constructor wraps each FolderRecord in an LdksFolder and
 * sorts the list by display name with FolderComparator, and the position-based getters read that
 * list for titles and icons. A tap navigates to a FolderPlace. A long press builds a popup menu
 * whose selection returns to handleMenuAction through FolderSelectionListener. Edits pass through
 * FolderEditDialog, EditDialogClickListener and EditProgressListener, deletes through
 * DeleteConfirmDialog and DeleteFolderTask, and store-side deletes and undisplays hand the store a
 * ListRefreshCallback on this adapter.
 */
package app.connect;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class FolderAdapter extends ExplorerListBase
{
    /**
     * The plain icon comes from DrawableCache, and the hidden and visible ones are overlays on the
     * folder icon; getIconAt returns these same instances for every matching row.
     */
    private final Drawable folderDrawable;
    private final Drawable hiddenFolderDrawable;
    private final Drawable visibleFolderDrawable;

    // Variables
    final LdksSession session;

    /**
     * Holds LdksFolder wrappers rather than the FolderRecords passed in, sorted by display name;
     * every position-based method indexes this list, so positions follow the sorted order, not the
     * input order.
     */
    private final ArrayList folders;

    @Override
    public CharSequence getHeaderTitle() {
        return getTitle();
    }

    @Override
    public CharSequence getSubtitleAt(int position) {
        return getSubtitle(position);
    }

    @Override
    public CharSequence getTitleAt(int position) {
        return getFolderName(position);
    }

    /**
     * Each element of theFolders is cast to FolderRecord in the loop, so a list holding anything
     * else fails there with ClassCastException.
     */
    public FolderAdapter(LdksSession ldksContext, Controller explorerContext_UI,
                         ArrayList theFolders)
    {
        super(ldksContext.getAccounts(), explorerContext_UI);

        // The plain, hidden and visible icons are built once and shared by all cells; the
        // shared-folder icon is built again on each getIconAt call.
        this.folderDrawable = DrawableCache.get(DrawableIds.atk_toolkit_explorer_cell_folder_36);
        this.hiddenFolderDrawable =
            DrawableTools.overlay(DrawableIds.atk_toolkit_explorer_cell_folder_36,
                                                         DrawableIds.atk_toolkit_explorer_cell_folder_overlay_hidden_36);
        this.visibleFolderDrawable =
            DrawableTools.overlay(DrawableIds.atk_toolkit_explorer_cell_folder_36,
                                                         DrawableIds.atk_toolkit_explorer_cell_folder_overlay_visible_36);

        // Members
        this.session = ldksContext;

        this.folders = new ArrayList(theFolders.size());

        for (FolderRecord f : (ArrayList<FolderRecord>) theFolders)
            this.folders.add(LdksFolder.fromFolder(this.session, f));

        // Sort
        ListSorter.sort(this.folders, new FolderComparator(this));
    }

    @Override
    protected int getCount() {
        return this.folders.size();
    }

    public String getTitle()
    {return null;}

    /**
     * Picks a base icon by priority. A shared folder gets a program overlay built anew on each
     * call. Otherwise hidden wins over visible, and a status that is neither gets the plain icon.
     * A folder whose isSynced is false (record id not committed) also gets a wait badge stacked on
     * top.
     */
    @Override
    public Drawable getIconAt(int position)
    {
        LdksFolder folder = (LdksFolder) this.folders.get(position);

        Drawable base;

        if (folder.getFolderRecord().isSharedFolder()) {
            base = DrawableTools.overlay(DrawableIds.atk_toolkit_explorer_cell_folder_36,
                                                             DrawableIds.atk_toolkit_explorer_cell_folder_overlay_program_36);
        } else {
            if (folder.getStatus().isHidden()) {
                base = this.hiddenFolderDrawable;
            } else {

                if (folder.getStatus().isVisible())
                    base = this.visibleFolderDrawable;
                else
                    base = this.folderDrawable;
            }
        }

        Drawable superpose;

        // Not ready
        if (!folder.isSynced())
            superpose = DrawableTools.stack(new Drawable[] { base, DrawableTools.createBadge(DrawableIds.app_action_wait_24, 1) });
        else
            superpose = base;

        return superpose;
    }

    @Override
    public boolean isClickable(int position)
    {return true;}

    @Override
    public final int getIconSizeAt(int position)
    {return 18;}

    /**
     * The fallback label depends on the row, not the folder: an unnamed folder at position 2 shows
     * the core_explorer_name_folder text, a space and 3, and can get a different number if the
     * list order changes.
     */
    public String getFolderName(int position)
    {
        LdksFolder folder = (LdksFolder) this.folders.get(position);

        return folder.getDisplayName(Texts.get(StringIds.core_explorer_name_folder) + " " + StringUtil.format(position + 1));
    }

    public String getSubtitle(int position)
    {return null;}

    // UI code

    private void openFolder(LdksFolder data)
    {
        this.explorerContext.navigateTo(new FolderPlace(data));
    }

    private void editDetails(LdksFolder folder) {
        EditDialogClickListener listener = new EditDialogClickListener(this, folder);

        FolderEditDialog dialog = new FolderEditDialog(this.explorerContext.getActivity().getContext(), listener, folder.getDisplayName(null),
                                                folder.getStatus());

        dialog.show();
    }

    private void cutFolder(LdksFolder folder)
    {
        this.explorerContext.getClipboards().getFolderClipboard().setEntry(ClipboardEntry.create(Texts.get(StringIds.core_explorer_name_folder),
                                         DrawableCache.get(DrawableIds.atk_toolkit_explorer_cell_folder_36),
                                         folder, null));
    }

    /**
     * Package-visible because DeleteFolderTask calls it once the user confirms; the store runs the
     * delete against the activity and receives a ListRefreshCallback for this list.
     */
    void deleteFolder(LdksFolder folder)
    {
        this.session.getStore().deleteFolder(this.explorerContext.getActivity(), folder, new ListRefreshCallback(
                this.explorerContext, this));
    }

    /**
     * Removes the hidden folder through the store, then refreshes this list through the callback.
     */
    private void undisplayFolder(LdksFolder folder) {
        this.session.getStore().removeHiddenFolder(this.explorerContext.getActivity(), folder, new ListRefreshCallback(
                this.explorerContext, this));
    }

    private void showDetails(LdksFolder folder)
    {}

    @Override
    public void onItemClick(int position, ListCell view)
    {
        LdksFolder data = (LdksFolder) this.folders.get(position);

        openFolder(data);
    }

    /**
     * Browse is always offered. A folder passing isDeletable (owned by the current user and not a
     * system folder) gets an Edit submenu with edit details and delete. Otherwise a hidden folder
     * gets an Edit submenu with only undisplay, and any other folder gets browse alone. Returning
     * true marks the long press as handled.
     */
    @Override
    public boolean onItemLongClick(int position)
    {
        LdksFolder folder = (LdksFolder) this.folders.get(position);

        PopupMenuBuilder menu = new PopupMenuBuilder(explorerContext.getActivity().getContext());

        menu.enableIcons();
        menu.enableHeader();
        menu.setDefaultGroup(MenuGroupIds.atk_framework_group_default);
        menu.addItem(StringIds.core_button_browse, DrawableIds.app_action_browse_24);

        if (folder.isDeletable()) {
            Submenu sub = new Submenu(StringIds.core_button_edit, 100)
                    .setGroup(MenuGroupIds.atk_framework_group_edit);

            sub.addItem(StringIds.core_button_edit_details, DrawableIds.app_action_details_edit_24);
            sub.addItem(StringIds.core_button_delete, DrawableIds.app_action_delete_24)
               .setGroup(MenuGroupIds.atk_framework_group_delete);

            menu.addSubmenu(sub);
        } else if (folder.getStatus().isHidden()) {
            Submenu sub = new Submenu(StringIds.core_button_edit, 100)
                    .setGroup(MenuGroupIds.atk_framework_group_edit);

            sub.addItem(StringIds.core_button_undisplay, DrawableIds.app_action_close_24);

            menu.addSubmenu(sub);
        }

        // The listener keeps this folder object, so the chosen action applies to the long-pressed
        // row's folder rather than to whatever sits at that position later.
        FolderSelectionListener listener = new FolderSelectionListener(this, folder);

        menu.show(listener, getFolderName(position));

        return true;
    }

    /**
     * Action ids are matched against the string ids used as menu labels. Delete does not run
     * directly: DeleteConfirmDialog gets a DeleteFolderTask that calls deleteFolder after
     * confirmation.
     */
    void handleMenuAction(int actionId, LdksFolder folder) {
        if (actionId == StringIds.core_button_browse) {
            openFolder(folder);
        } else if (actionId == StringIds.core_button_edit_details) {
            editDetails(folder);
        } else if (actionId == StringIds.core_button_cut) {
            cutFolder(folder);
        } else if (actionId == StringIds.core_button_undisplay) {
            undisplayFolder(folder);
        } else if (actionId == StringIds.core_button_details) {
            showDetails(folder);
        } else if (actionId == StringIds.core_button_delete) {
            DeleteFolderTask deleteTask = new DeleteFolderTask(this, this, folder);

            DeleteConfirmDialog.show(explorerContext.getActivity(), deleteTask, folder.getDisplayName(null));
        }
    }
}
