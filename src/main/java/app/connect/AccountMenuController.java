/*
 * Builds the account menu and reacts to account changes. The static factory makes the menu entry,
 * and that entry creates this controller, which starts listening on the account channel in
 * onCreate. Each account event reads the current account; once one is present, the first
 * qualifying event creates a placemarks controller and later events only change its visibility.
 * openAccount either connects a stopped session, or opens an explorer page and attaches an
 * AccountSelectionListener. That listener calls back into showLandmarksSubmenu or syncAccount,
 * depending on the category selected.
 */
package app.connect;

import java.util.ArrayList;

/** 
 * Controller for the account menu.
 */
public class AccountMenuController implements MenuController, EventHandler {

  /**
   * The event hub is looked up once here, so onCreate and onEvent use the same channel instance
   * for registering and matching.
   */
  public AccountMenuController(Host host) {
    this.host = host;
    accountEvents = host.services().events().getHub();
  }
  
  public static MenuItem createMenuItem(Host host) {
    // The host is passed twice: once as the entry's screen argument, and once as the host that the
    // entry's controller will receive.
    return new AccountMenuEntry(host, 90, LabelIds.connect_account_context_menu_account, host).setSpec(accountItem);
  }
  
  @Override
  public void onCreate(Progress task) {
    // Registration happens here rather than in the constructor, so onEvent receives nothing before
    // onCreate runs.
    accountEvents.accountChannel.addListener(this);
  }
  
  public void openAccount(Session session) {
    // A running session gets the explorer and listener; a stopped one is only connected with a
    // progress display, and nothing else happens in this call.
    if (session.getSession().isRunning()) {
      // Registry slot 74 is cast to SyncService. When it yields null the page is still built but
      // no listener is attached, so selections on it reach neither the submenu nor the sync.
      SyncService sync = (SyncService)host.registry().get(74);
      ConnectExplorerPage page = new ConnectExplorerController(host, (ConnectInstance)session).getExplorerPage();
      
      if (sync != null) {
        AccountSelectionListener l = new AccountSelectionListener(this, page, session, sync);
        page.getWorkspace().getModel().channel.addListener(l);

        // After the listener is attached, an explorer that already shows an AccountCategory is
        // closed.
        if (page.getCurrentExplorer() instanceof AccountCategory) {
          page.closeExplorer();
        }
      }
    } else {
      ((ConnectInstance)session).connectWithProgress(host.activity());
    }
  }
  
  final void showLandmarksSubmenu(Session session, ConnectExplorerPage page) {
    // Builds a category list with placemarks as its only entry and pushes it as a new explorer
    // level; selecting that entry later reaches syncAccount through the listener.
    ArrayList cats = new ArrayList();

    cats.add(new PlacemarksCategory());

    CategoryUserList list = new CategoryUserList((ConnectInstance)session, page, LabelIds.landmarks_submenu_title, cats);
    page.pushExplorer(list);
  }
  
  final void syncAccount(Session session, ConnectExplorerPage page, SyncService sync) {
    // Back to the account, so the page that the task refreshes is not the sync's place again.
    page.closeExplorer();
    // The page refresh and the sync start are deferred to AccountSyncTask. Posting happens after
    // closeExplorer, so the task runs against the page that closeExplorer leaves. This controller
    // is passed as both owner and delegate.
    Dispatch.post(new AccountSyncTask(this, this, page, sync));
  }
  
  /* Implement EventHandler interface ----------------------------------------*/  
  
  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    // Events from other channels are ignored, and the current account is read fresh on each event
    // rather than stored.
    if (channel == accountEvents.accountChannel) {
      ResultMessages account = ResultMessages.getCurrent();      
      if (account != null) {
        // In local mode the placemarks controller is created even without an active instance;
        // otherwise an active instance is required.
        if (FeatureFlags.isLocal() || account.getActiveInstance() != null) {
          // Created once and reused. It keeps the account that was current at creation; later
          // events only toggle its visibility.
          if (placemarks == null) {
            placemarks = new PlacemarksController(host, this, account);
          }
          
          // The controller is kept, hidden while the account has a tracker.
          placemarks.setVisible(account.getActiveInstance() == null);
        }
      }
    }
  }
  
  // Account menu item specification --------------------------------------------

  public static final MenuSpec accountItem = new MenuSpec(
      LabelIds.connect_account_context_menu_account, 
      1, 
      IconLoader.load(IconIds.app_action_account_24)
  );  
  
  // Members -------------------------------------------------------------------
  
  private final EventHub accountEvents;
  /**
   * Package-visible so that AccountSyncTask can reach the activity context through owner.host.
   */
  final Host host;
  
  /**
   * The placemarks controller.
   */
  private PlacemarksController placemarks = null;
}
