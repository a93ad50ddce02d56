package app.connect;

/**
 * Task that refreshes the account page and then starts the sync tasks.
 */
class AccountSyncTask extends BackgroundTask {
  final AccountMenuController owner;

  AccountSyncTask(AccountMenuController owner, Object delegate, ConnectExplorerPage screen, SyncService session) {
    super(delegate);
    this.owner = owner;
    this.screen = screen;
    this.session = session;
  }
  
  @Override
  protected void _doRun_UIT() {
    // The page is refreshed before the sync tasks start.
    screen.refresh();
    session.getSyncManager().getTasks().start(owner.host.activity().getContext(), new AccountMenuItem());
  }  

  private final ConnectExplorerPage screen;
  private final SyncService session;
}
