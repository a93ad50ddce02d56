package app.connect;

import java.io.File;
import java.io.IOException;

/**
 * The online landmark folders of a signed-in account (a ConnectInstance): their store, kept in
 * the account's folder, with its controller; the store's uploads as a source of the account's
 * task runner; the ldks:// storage provider; the POI tiles of the account's own points. A session
 * starts on first use for the signed-in account and ends when that account's instance is
 * destroyed. Every session is a ConnectService, the name the folder tasks use.
 */
public abstract class LdksSession implements AppCore, EventHandler {

  private static LdksSession current;

  private final ConnectInstance instance;
  private final FolderStore store;
  private final FolderController controller;
  private final LdksProvider provider;
  private final PoiTileManager poiTiles;
  private final IdFactory ids = new IdFactory();
  private volatile boolean signedOff;
  /** The activity of the last explorer page opened on the folders, for callbacks needing one. */
  volatile BaseActivity activity;

  LdksSession(ConnectInstance instance) throws IOException {
    this.instance = instance;
    store = new FolderStore((ConnectService) this, new File(instance.getInstanceKey(), "ldks"));
    controller = new FolderController(this, (ConnectService) this, store);
    getTaskRunner().addSource(store);
    provider = new LdksProvider(this);
    StorageProviders.register(provider);
    poiTiles = new PoiTileManager((ConnectService) this, instance.getUserId());
    ConnectManager.getEvents().instanceDestroyed.addListener(this);
    getTaskRunner().wakeUp();
  }

  /** The session of the signed-in account, started on first use; null when none is signed in. */
  public static synchronized LdksSession getCurrent() {
    ConnectInstance instance = ConnectManager.getInstance();
    if (current != null && current.instance != instance) {
      current.close();
    }
    if (current == null && instance != null) {
      try {
        current = new ConnectService(instance);
      } catch (IOException e) {
        Logger.error(LdksSession.class, e, "getCurrent");
      }
    }
    return current;
  }

  /** Ends the session when its account's instance is destroyed. */
  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    if (args.getFirst() == instance) {
      close();
    }
  }

  /** Signs the session off: its store, provider and POI tiles are withdrawn. */
  void close() {
    synchronized (LdksSession.class) {
      if (current == this) {
        current = null;
      }
    }
    signedOff = true;
    getTaskRunner().removeSource(store);
    StorageProviders.unregister(provider);
    poiTiles.close();
    ConnectManager.getEvents().instanceDestroyed.removeListener(this);
  }

  // Access ---

  public ConnectInstance getAccounts() {
    return instance;
  }

  public ConnectInstance getSession() {
    return instance;
  }

  public FolderController getStore() {
    return controller;
  }

  public IdFactory getIdFactory() {
    return ids;
  }

  public PoiTileManager getPoiTiles() {
    return poiTiles;
  }

  public boolean isSignedOff() {
    return signedOff;
  }

  /** Whether this is the session of the account signed in now. */
  public boolean isPrimary() {
    return !signedOff && ConnectManager.getInstance() == instance;
  }

  /** The instance's id in ldks:// URIs: its account's user id. */
  public long getInstanceId() {
    return instance.getUserId();
  }

  /** The account's landmarks root. */
  public StorageRoot[] getStorageRoots() {
    return new StorageRoot[] {controller.getMyLandmarksFolder()};
  }

  @Override
  public BaseActivity getAppContext() {
    return activity;
  }

  TaskRunner getTaskRunner() {
    return instance.getSession().getTaskRunner();
  }

  // Results of the folder tasks ---

  /** A successful reply may carry the account's server prefs ("vs"). */
  public void handleResponse(TaskResult result) {
    instance.getSession().setPrefs(result.getBytes("vs"));
  }

  /** Logs the server's refusal and tells the user. */
  public void reportError(String message) {
    Logger.warn(this, "reportError", message);
    Toasts.show(AppConfig.context(), message);
  }

  public void reportException(Throwable error) {
    Logger.error(this, error, "reportException");
  }
}
