package app.connect;

import java.util.ArrayList;

/**
 * Fills an explorer page with the online landmark folders: a folder place lists its subfolders
 * (the account's own landmarks root also its managed accounts folder, when it manages accounts),
 * a tap opens one. Each time a folder is loaded it is also synced with the server, and the page
 * is refreshed when the sync brought changes.
 */
public class LdksExplorer implements EventHandler {

  final LdksSession session;
  final Controller explorerContext;

  public LdksExplorer(LdksSession session, Controller page) {
    this.session = session;
    this.explorerContext = page;
    session.activity = page.getActivity();
    page.getPlaceLoader().placeLoadedEvent.addListener(this);
    page.getLifecycle().closedEvent.addListener(this);
  }

  /**
   * Opens a page on the signed-in account's landmark folders, at "my landmarks"; null when no
   * account is signed in. The app's landmarks entry calls this.
   */
  public static Controller show(AppController app) {
    LdksSession session = LdksSession.getCurrent();
    if (session == null) {
      return null;
    }
    PageContainer container = new PageContainer(app);
    Controller page = new Controller(container) {};
    container.setRootPage(page, false);
    app.getPageStack().push(container);
    new LdksExplorer(session, page);
    page.navigateTo(new FolderPlace(session.getStore().getMyLandmarksFolder()));
    return page;
  }

  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    if (channel == explorerContext.getLifecycle().closedEvent) {
      explorerContext.getPlaceLoader().placeLoadedEvent.removeListener(this);
      channel.removeListener(this);
    } else if (args.getFirst() instanceof FolderPlace) {
      showFolder((FolderPlace) args.getFirst(), (Page) args.getThird());
    }
  }

  /**
   * Loads the folder (for the managed accounts folder, the managed accounts first) and syncs it;
   * once loaded, lists its subfolders.
   */
  private void showFolder(FolderPlace place, Page page) {
    LdksFolder folder = place.getFolder();
    FolderRecord record = folder.getFolderRecord();
    FolderHolder holder = (FolderHolder) page.getArguments().get("LDKS_FLD");
    if (record.isProgramFolder() && page.getArguments().get("LDKS_MBR") == null) {
      page.load(new MemberLoadAction(this));
    } else if (holder == null) {
      page.load(new FolderLoadAction(this, folder, record.isUserRoot() ? folder.getAccount() : null));
      session.getStore().syncFolder(record, new UserCheckedTask(this, explorerContext.getActivity(),
          (ConnectService) session, place));
    } else {
      ArrayList records = new ArrayList();
      if (holder.content != null) {
        records.addAll(((FolderListing) holder.content).items);
      }
      ProfileList managed = session.getAccounts().getProgramMembersManager().getProgramMembers();
      if (record.isUserRoot() && folder.isCurrentUser() && managed != null && !managed.isEmpty()) {
        records.add(session.getStore().getManagedAccountsFolder(record.userId).getFolderRecord());
      }
      explorerContext.addItem(new FolderAdapter(session, explorerContext, records));
    }
  }
}
