package app.connect;

/**
 * The task that opens the account of a loaded tracker.
 */
class PlacemarkAttachTask extends BackgroundTask {
  /**
   * Opens the tracker's account through the menu controller held by the originating sheet.
   */
  final PlacemarkLoadCallback owner;

  PlacemarkAttachTask(PlacemarkLoadCallback owner, Object delegate, Session tracker) {
    super(delegate);
    this.owner = owner;
    this.account = tracker;            
  }
  
  @Override
  protected void _doRun_UIT() {
    // Goes through the callback to its sheet's account menu controller.
    owner.owner.accountMenu.openAccount(account);
  }  
  
  private final Session account;
}
