/*
 * User place for the own administrator account. Its fixed title, subtitle and member icon replace
 * the ones taken from the record, and its parent is the account menu.
 */
package app.connect;

public class AdminAccountItem extends UserItem
{
    @Override
    public CharSequence getDisplayName()
    {
        return Texts.getString(Strings.connect_account_programs_my_admin);
    }

    @Override
    public CharSequence getSubtitle()
    {
        return Texts.getString(Strings.connect_account_programs_account_managed_desc_s);
    }

    @Override
    public int getIconRes()
    {
        return Drawables.atk_toolkit_explorer_cell_member_36;
    }

    @Override
    public ExplorerPlace getParent()
    {
        // A new AccountMenuItem is built on each call.
        return new AccountMenuItem();
    }

    public AdminAccountItem(StoredItem record)
    {
        super(record);
    }
}
