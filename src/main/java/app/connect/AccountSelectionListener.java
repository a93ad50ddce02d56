/*
 * Routes selections on one explorer page's model channel back to the owning AccountMenuController.
 * It carries the page, session and sync service that openAccount captured when it attached the
 * listener.
 */
package app.connect;

/**
 * The {@link EventHandler} that listens for category selections
 * to show the landmarks submenu or to start a sync.
 */
class AccountSelectionListener implements EventHandler {
  final AccountMenuController owner;

  AccountSelectionListener(AccountMenuController owner, ConnectExplorerPage screen, Session account, SyncService session) {
    this.owner = owner;
    this.screen = screen;
    this.account = account;
    // The SyncService is stored in the field named session, and the Session in the field named
    // account.
    this.session = session;
  }
  
  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    // Only this page's model channel counts. The first event argument picks the action, and any
    // other category does nothing.
    if (channel == screen.getWorkspace().getModel().channel) {
      if (args.getFirst() instanceof AccountCategory) {               
        owner.showLandmarksSubmenu(account, screen);
      
      } else if (args.getFirst() instanceof PlacemarksCategory) {
        owner.syncAccount(account, screen, session);
      }      
    }
  }
  
  private final ConnectExplorerPage screen;
  private final Session account;
  private final SyncService session;
}
