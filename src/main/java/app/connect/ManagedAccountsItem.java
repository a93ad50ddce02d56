/*
 * Explorer place for the managed accounts list: fixed title, subtitle and multi-member icon, no
 * backing data, and the account menu as parent. GuardedMembersTask checks for this type to decide
 * whether member results still apply.
 */
package app.connect;

public class ManagedAccountsItem extends BaseExplorerItem
{
    @Override
    public CharSequence getDisplayName()
    {
        return Texts.getString(Strings.connect_account_programs_managed_accounts_title);
    }

    @Override
    public CharSequence getSubtitle()
    {
        return Texts.getString(Strings.connect_account_programs_managed_accounts_desc_s);
    }

    @Override
    public int getIconRes()
    {
        return Drawables.atk_toolkit_explorer_cell_members_36;
    }

    @Override
    public ExplorerPlace getParent()
    {
        return new AccountMenuItem();
    }

    public ManagedAccountsItem()
    {
        super(null);
    }
}
