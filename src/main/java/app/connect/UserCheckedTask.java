/*
 * Callback for a folder operation started from LdksExplorer that acts only while the explorer
 * still shows the item it was created for. A change then refreshes the view, and failures and
 * errors go to the base ToastFolderCallback handling. If the user has navigated elsewhere, all
 * three are dropped.
 */
package app.connect;

class UserCheckedTask extends ToastFolderCallback
{
    final LdksExplorer owner;

    private final ExplorerItem item;

    UserCheckedTask(LdksExplorer filesExplorer, BaseActivity explorerContext_UI,
                    ConnectService ldksContext,
                    ExplorerItem context)
    {
        super(explorerContext_UI, ldksContext);

        this.owner = filesExplorer;

        this.item = context;
    }

    @Override
    public void onChanged()
    {
        if (this.item.equals(owner.explorerContext.getNavigation().getCurrentItem()))
            this.owner.explorerContext.refresh();
    }

    @Override
    public void onFailure(TaskResult value)
    {
        // Check same place
        if (this.item.equals(owner.explorerContext.getNavigation().getCurrentItem()))
            super.onFailure(value);
    }

    @Override
    public void onError(Throwable error)
    {
        // Check same place
        if (this.item.equals(owner.explorerContext.getNavigation().getCurrentItem()))
            super.onError(error);
    }
}
