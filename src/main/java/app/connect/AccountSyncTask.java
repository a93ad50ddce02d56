/*
 * Posted by syncAccount; when it runs on the UI thread it refreshes the explorer page and then
 * starts a sync for a new AccountMenuItem, taking the context from the owning controller's host.
 */
package app.connect;

class AccountSyncTask extends BackgroundTask {
  final AccountMenuController owner;

  AccountSyncTask(AccountMenuController owner, Object delegate, ConnectExplorerPage page, SyncService sync) {
    super(delegate);
    this.owner = owner;
    this.page = page;
    this.sync = sync;
  }
  
  @Override
  protected void _doRun_UIT() {
    page.refresh();
    sync.getSyncManager().getTasks().start(owner.host.activity().getContext(), new AccountMenuItem());
  }  

  private final ConnectExplorerPage page;
  private final SyncService sync;
}
