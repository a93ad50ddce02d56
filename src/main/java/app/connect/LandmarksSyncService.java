package app.connect;

import android.content.Context;

/**
 * The landmarks sync service, created at start-up and found in the host's registry under id 74:
 * its tasks sync the signed-in account's online landmark folders through the account's LDKS store.
 */
public class LandmarksSyncService implements SyncService, SyncService.Manager, SyncService.Tasks {

  @Override
  public Manager getSyncManager() {
    return this;
  }

  @Override
  public Tasks getTasks() {
    return this;
  }

  /**
   * Syncs the account's landmarks folder, as its landmarks place does; problems show as toasts in
   * the given activity. Nothing happens while no account is signed in.
   */
  @Override
  public void start(Context context, ExplorerPlace place) {
    LdksSession session = LdksSession.getCurrent();
    if (session != null) {
      session.getStore().syncFolder(session.getStore().getMyLandmarksFolder().getFolderRecord(),
          new ToastFolderCallback((BaseActivity) context, (ConnectService) session));
    }
  }
}
