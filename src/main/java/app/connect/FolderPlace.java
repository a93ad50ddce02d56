/*
 * Makes a non-null LdksFolder a navigable explorer place. Title, subtitle and icon come from the
 * folder and its record, equality follows the wrapped folder, and getParent picks the place one
 * level up, which may be a user item or the account menu rather than a folder.
 */
package app.connect;

import android.graphics.drawable.Drawable;

public class FolderPlace extends BaseExplorerItem
{
    public FolderPlace(LdksFolder data)
    {
        super(data);

        if (data == null) throw new NullPointerException("folder place cannot be null!");
    }

    /**
     * Two places are equal when their folders are, and LdksFolder compares their FolderRecords, so
     * a new FolderPlace for the same record matches the current navigation item.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean result;

        if ((other instanceof FolderPlace))
        {
            LdksFolder root = (LdksFolder) ((FolderPlace) other).getData();
            result = root.equals(((LdksFolder) this.data));
        }
        else
        {
            result = false;
        }

        return result;
    }

    public LdksFolder getFolder()
    {
        return (LdksFolder) this.data;
    }

    public boolean isReadOnly()
    {
        return !((LdksFolder) this.data).isEditable();
    }

    @Override
    public CharSequence getTitle()
    {
        return ((LdksFolder) this.data).getDisplayName(null);
    }

    @Override
    public CharSequence getSubtitle()
    {
        // The user-root test comes first, so a folder that is both user root and program folder
        // gets the placemarks description.
        return ((LdksFolder) this.data).getFolderRecord().isUserRoot() ? Texts.get(StringIds.core_features_online_placemarks_description_s) : (((LdksFolder) this.data).getFolderRecord().isProgramFolder()) ? Texts.get(StringIds.connect_account_programs_folder_name_shares_desc) : null;
    }

    @Override
    public Drawable getIcon()
    {
        // Share
        return ((LdksFolder) this.data).getFolderRecord().isProgramFolder() ?
                DrawableTools.overlay(DrawableIds.atk_toolkit_explorer_cell_folder_36,
                                            DrawableIds.atk_toolkit_explorer_cell_folder_overlay_program_36) : null;
    }

    @Override
    public int getIconRes()
    {
        return DrawableIds.atk_toolkit_explorer_cell_folder_36;
    }

    /**
     * When the parent is another user's root, it becomes a UserItem if the account is known and a
     * FolderPlace if not. A null parent leads to AccountMenuItem; LdksFolder.getParent returns
     * null for user roots, read-only folders and failed lookups.
     */
    @Override
    public ExplorerPlace getParent()
    {
        LdksFolder parent = ((LdksFolder) this.data).getParent();

        ExplorerPlace item;

        // Verify root folder
        if (parent != null) {
            // Got another user's root folder
            if (parent.getFolderRecord().isUserRoot() &&
                !parent.isCurrentUser()) {
                StoredItem account = parent.getAccount();

                // Got account
                if (account != null) {
                    item = new UserItem(account);
                } else {
                    item = new FolderPlace(parent);
                }
            } else {
                item = new FolderPlace(parent);
            }
        }
        else
        {
            item = new AccountMenuItem();
        }
        
        return item;
    }
}
