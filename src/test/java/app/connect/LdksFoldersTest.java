package app.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.connect.ConnectStubServer;

/**
 * The online landmark folders of a signed-in account against the connect stand-in: browsing, the
 * folder menu, sync, upload, ldks:// storage, the special folders and the POI tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class LdksFoldersTest {
  private static ConnectStubServer server;
  private static AltNameEntry endpoint;
  private app.BaseActivity activity;
  private SessionContext account;
  private LdksSession session;
  private FolderController folders;
  private FolderRecord root;
  private long me;

  /** Signs a new account up and in; the session of its folders starts. */
  @Before
  public void signIn() throws Exception {
    activity = Robolectric.buildActivity(app.BaseActivity.class).setup().get();
    AppConfig.init(activity);
    if (server == null) {
      server = ConnectStubServer.start(0);
      ParamMap client = new ParamMap();
      client.putString("c", "test");
      endpoint = new AltNameEntry(new Owner(ConnectStubServer.DEFAULT_SECRET), "127.0.0.1",
          "127.0.0.1", server.port(), new HashedBlob(client));
    }
    ConnectManager.init(AppContext.init(activity), endpoint);
    String name = "user" + System.nanoTime();
    me = call(1, "n", name, "e", name + "@x").getLong("U", 0L);
    ParamMap signIn = call(2, "U", me);
    account = new SessionContext(endpoint, new AccountDatabase(ConnectInstance.keyFor(me)),
        new UserSession(signIn.getBytes("u")), new AccountState(signIn.getBytes("s")));
    ConnectInstance instance = ConnectInstance.create(ConnectManager.getCurrent(), account, true);
    EventBus.fire(ConnectManager.getEvents().instanceCreated, instance);
    session = LdksSession.getCurrent();
    folders = session.getStore();
    root = folders.getMyLandmarksFolder().getFolderRecord();
  }

  @Test
  public void browseFolders() throws Exception {
    serverFolder("Trips", 1L, DisplayStatus.DEFAULT);
    ConnectApi.uploadFolder(account, folders.createSharedFolder(me, me));
    Controller page = LdksExplorer.show(activity);
    View screen = activity.getContentFrame();
    waitFor(() -> texts(screen).containsAll(Arrays.asList("Trips",
        Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members),
        Texts.get(StringIds.connect_account_programs_managed_accounts_title))));
    click(screen, "Trips", false);
    assertEquals("Trips", ((FolderPlace) page.getCurrentPlace()).getTitle());
  }

  @Test
  public void editAndDeleteFolder() throws Exception {
    serverFolder("Trips", 1L, DisplayStatus.DEFAULT);
    LdksExplorer.show(activity);
    View screen = activity.getContentFrame();
    waitFor(() -> texts(screen).contains("Trips"));
    menu(screen, "Trips", StringIds.core_button_edit_details);
    AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
    View fields = edit.getWindow().getDecorView();
    all(fields, EditText.class, new ArrayList<>()).get(0).setText("Hikes");
    all(fields, RadioGroup.class, new ArrayList<>()).get(0).check(DisplayStatus.HIDDEN.ordinal() + 1);
    edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> serverNames(1L).contains("Hikes"));
    assertTrue(onServer(1L).get(0) instanceof FolderRecord
        && ((FolderRecord) onServer(1L).get(0)).getStatus().isHidden());

    waitFor(() -> texts(screen).contains("Hikes"));
    menu(screen, "Hikes", StringIds.core_button_delete);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> serverNames(1L).isEmpty() && !texts(screen).contains("Hikes"));
  }

  @Test
  public void undisplayHiddenFolder() throws Exception {
    FolderRecord shared = folders.createSharedFolder(me, me);
    shared.setStatus(DisplayStatus.HIDDEN);
    ConnectApi.uploadFolder(account, shared);
    LdksExplorer.show(activity);
    View screen = activity.getContentFrame();
    String name = Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members);
    waitFor(() -> texts(screen).contains(name));
    menu(screen, name, StringIds.core_button_undisplay);
    waitFor(() -> serverNames(1L).isEmpty() && !texts(screen).contains(name));
  }

  @Test
  public void syncFolder() throws Exception {
    serverFolder("A", 1L, DisplayStatus.DEFAULT);
    serverFolder("B", 1L, DisplayStatus.VISIBLE);
    sync(root, "A", "B");
    assertTrue(folders.store.getSyncStamp(root) > 0L);
  }

  @Test
  public void incrementalSyncSinceStamp() throws Exception {
    FolderRecord a = serverFolder("A", 1L, DisplayStatus.DEFAULT);
    serverFolder("B", 1L, DisplayStatus.DEFAULT);
    sync(root, "A", "B");
    long stamp = folders.store.getSyncStamp(root);
    serverFolder("C", 1L, DisplayStatus.DEFAULT);
    ConnectApi.deleteFolder(account, a.id.toLong());

    Recorder since = new Recorder();
    assertTrue(ConnectApi.syncFolder(account, root, stamp, since).isSuccess());
    assertEquals(Arrays.asList("C"), names(since.changed));
    assertEquals(Arrays.asList(a), since.removed);
    assertTrue(since.contents.isEmpty());

    sync(root, "B", "C");
    assertTrue(folders.store.getSyncStamp(root) > stamp);
  }

  @Test
  public void uploadPendingChanges() throws Exception {
    ParamMap params = new ParamMap();
    params.putString("n", "New");
    folders.putFolder(FolderRecord.create(me, session.getIdFactory().newId(), NodeId.of(1L), params));
    waitFor(() -> serverNames(1L).contains("New")
        && ((FolderRecord) listing(root).get(0)).id.isCommitted());
    FolderRecord folder = (FolderRecord) listing(root).get(0);

    LdksFolder.fromFolder(session, folder).createFile("a.gpx").writeBytes(bytes("<gpx/>"));
    waitFor(() -> serverNames(folder.id.toLong()).contains("a.gpx")
        && folders.listFiles(folder)[0].isReady());
    assertArrayEquals(bytes("<gpx/>"), folders.listFiles(folder)[0].readBytes());

    folders.listFiles(folder)[0].delete();
    waitFor(() -> serverNames(folder.id.toLong()).isEmpty());
    folders.store.deleteFolder(folder);
    waitFor(() -> serverNames(1L).isEmpty() && listing(root).isEmpty());
  }

  @Test
  public void failedUploadKeptPending() throws Exception {
    FolderRecord gone = serverFolder("Gone", 1L, DisplayStatus.DEFAULT);
    sync(root, "Gone");
    ConnectApi.deleteFolder(account, gone.id.toLong());
    LdksFolder.fromFolder(session, folders.getFolder(gone)).createFile("x.gpx").writeBytes(bytes("x"));
    TaskRunner runner = account.getTaskRunner();
    waitFor(() -> folders.store.getPriority() == 0 && runner.worker == null);
    assertNotNull(folders.store.getPendingFileAction(1L));
    assertFalse(folders.listFiles(gone)[0].isReady());
  }

  @Test
  public void ldksStorage() throws Exception {
    sync(root);
    FolderStorage folder = StorageProviders.resolveFolder(folders.getMyLandmarksFolder().getFolderPathUri());
    session.getSession().pauseConnection();
    FileStorage file = ((LdksFolder) folder).createFile("notes.txt");
    file.writeBytes(bytes("hello"));
    FileStorage read = StorageProviders.resolveFile(file.getUri());
    assertArrayEquals(bytes("hello"), read.readBytes());
    assertEquals(5L, read.getLength());
    assertEquals("notes.txt", folder.listFiles()[0].getName());
    session.getSession().resumeConnection();
    session.getTaskRunner().wakeUp();
    waitFor(() -> folder.listFiles()[0].isReady() && serverNames(1L).contains("notes.txt"));
  }

  @Test
  public void ldksUriParsed() throws Exception {
    session.getSession().pauseConnection();
    folders.getMyLandmarksFolder().createFile("a.txt").writeBytes(bytes("a"));
    LdksFile file = (LdksFile) folders.listFiles(root)[0];
    FileRecord record = folders.getFile(new NodeRef(me, folders.store.getFiles(root).get(0).id));
    long id = record.id.toLong();
    assertEquals("ldks://i" + me + "/u" + me + "/f" + id + "/a.txt", file.getUri());
    assertEquals(record, LdksProvider.parseFileUri(session, "ldks://i9/u" + me + "/f" + id + "/b"));
    assertEquals(record, LdksProvider.parseFileUri(session, "ldks://i9/u" + me + "/f" + id));
    assertNull(LdksProvider.parseFileUri(session, "ldks://i9/u0/f" + id));
    assertNull(LdksProvider.parseFileUri(session, "ldks://i9/u" + me + "/d" + id));
    assertNull(new LdksProvider(session).resolveFile("file:///a.txt"));
    assertNull(LdksProvider.parseFolderUri(session, "ldks://i9/u" + me + "/d999/x"));
  }

  @Test
  public void specialFolders() {
    LdksFolder mine = folders.getMyLandmarksFolder();
    assertTrue(mine.getFolderRecord().isUserRoot() && mine.isCurrentUser() && !mine.isDeletable());
    assertEquals(Texts.get(StringIds.landmarks_folder_name_my_landmarks), mine.getDisplayName(null));
    FolderRecord managed = folders.getManagedAccountsFolder(me).getFolderRecord();
    assertTrue(managed.isProgramFolder() && managed.isVirtual() && managed.isMerged() && managed.isReadOnly());
    assertEquals(me, managed.linkedClanId);
    FolderRecord shared = folders.createSharedFolder(me, me);
    assertEquals(7L, shared.id.toLong());
    assertEquals(1L, shared.parentId.toLong());
    assertEquals(Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members), shared.getName());
    assertEquals(Texts.get(StringIds.connect_account_programs_folder_name_shared_with_admin),
        folders.createSharedFolder(me + 1, me).getName());
  }

  @Test
  public void poiTiles() throws Exception {
    PoiTileManager tiles = session.getPoiTiles();
    int x = 7_000_000;
    int y = 46_000_000;
    int key = TileKeys.key(x, y);
    List<PoiTile> updated = new ArrayList<>();
    TileListener listener = new TileListener() {
      @Override
      public boolean wantsTile(PoiTile tile) {
        return true;
      }

      @Override
      public void onTileUpdated(PoiTile tile) {
        updated.add(tile);
      }
    };
    ParamMap data = new ParamMap();
    data.putString("n", "Hut");
    tiles.savePoi(activity, new Poi(0L, x, y, TileKeys.ZOOM, "Hut", true), data, null);
    waitFor(() -> poi(tiles.getTile(key, listener)) != null
        && poi(tiles.getTile(key, listener)).id != 0L && !updated.isEmpty());
    Poi hut = poi(tiles.getTile(key, listener));
    assertEquals("Hut", hut.label);

    tiles.deletePoi(activity, hut, null);
    waitFor(() -> tiles.getTile(key, listener).pois.isEmpty() && tiles.getPois(me).isEmpty());
  }

  // Helpers ---

  private static Poi poi(PoiTile tile) {
    return tile != null && tile.pois.size() == 1 ? (Poi) tile.pois.get(0) : null;
  }

  /** A request without a session; the password is "pw". */
  private static ParamMap call(int code, Object... keyValues) throws Exception {
    TaggedRequestClient client = new TaggedRequestClient(endpoint);
    ParamMap request = client.newRequest(code);
    request.putBytes("p", bytes("pw"));
    for (int i = 0; i < keyValues.length; i += 2) {
      if (keyValues[i + 1] instanceof Long) {
        request.putLong((String) keyValues[i], (Long) keyValues[i + 1]);
      } else {
        request.putString((String) keyValues[i], (String) keyValues[i + 1]);
      }
    }
    return client.send(request, null, null);
  }

  private static byte[] bytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  /** Creates a folder on the server, as another device of the account would. */
  private FolderRecord serverFolder(String name, long parent, DisplayStatus status) throws Exception {
    ParamMap params = new ParamMap();
    params.putString("n", name);
    params.putInt("s", status.ordinal());
    TaskResult result = ConnectApi.uploadFolder(account,
        FolderRecord.create(me, NodeId.of(0L), NodeId.of(parent), params));
    return FolderRecord.fromData(me, NodeId.of(0L), ParamCodec.decode(result.getValue("d")));
  }

  /** What the server has in a folder. */
  private List<Object> onServer(long folder) {
    Recorder recorder = new Recorder();
    try {
      ConnectApi.syncFolder(account, FolderRecord.create(me, NodeId.of(folder), NodeId.of(0L),
          new ParamMap()), 0L, recorder);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return recorder.contents;
  }

  private List<String> serverNames(long folder) {
    return names(onServer(folder));
  }

  private static List<String> names(List<Object> records) {
    List<String> names = new ArrayList<>();
    for (Object record : records) {
      names.add(record instanceof FileRecord ? ((FileRecord) record).name : ((FolderRecord) record).getName());
    }
    return names;
  }

  private ArrayList listing(FolderRecord folder) {
    return folders.getFolderListing(LdksFolder.fromFolder(session, folder)).items;
  }

  /** Syncs the folder with a toast callback and waits for the store to hold the named folders. */
  private void sync(FolderRecord folder, String... expected) throws InterruptedException {
    folders.syncFolder(folder, new ToastFolderCallback(activity, (ConnectService) session));
    waitFor(() -> folders.store.getSyncStamp(folder) > 0L
        && names(listing(folder)).containsAll(Arrays.asList(expected))
        && listing(folder).size() == expected.length);
  }

  /** What a sync brought. */
  private static class Recorder implements FolderListener {
    final List<Object> contents = new ArrayList<>();
    final List<Object> changed = new ArrayList<>();
    final List<Object> removed = new ArrayList<>();

    @Override
    public void onFolderRemoved(NodeRef ref) {
      removed.add(ref);
    }

    @Override
    public void onFolderContents(FolderRecord container, ArrayList records) {
      contents.addAll(records);
    }

    @Override
    public void onFolderChanges(FolderRecord container, ArrayList changes, ArrayList removals) {
      changed.addAll(changes);
      removed.addAll(removals);
    }

    @Override
    public void onFolderUpdated(FolderRecord record) {
    }

    @Override
    public void onProgress(float progress) {
    }
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
    if (type.isInstance(view)) {
      out.add(type.cast(view));
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      all(((ViewGroup) view).getChildAt(i), type, out);
    }
    return out;
  }

  private static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    for (TextView view : all(root, TextView.class, new ArrayList<>())) {
      out.add(String.valueOf(view.getText()));
    }
    return out;
  }

  /** Clicks (or long-clicks) the text, or the row it lies in. */
  private static void click(View root, String text, boolean longClick) {
    for (TextView view : all(root, TextView.class, new ArrayList<>())) {
      if (text.equals(String.valueOf(view.getText()))) {
        View target = view;
        while (!(longClick ? target.isLongClickable() : target.isClickable())) {
          target = (View) target.getParent();
        }
        if (longClick) {
          target.performLongClick();
        } else {
          target.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no " + text + " in " + texts(root));
  }

  /** Opens the row's menu and picks the action from its edit submenu. */
  private static void menu(View root, String row, int action) {
    click(root, row, true);
    click(decor(), Texts.get(StringIds.core_button_edit), false);
    click(decor(), Texts.get(action), false);
  }

  private static View decor() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog.getWindow().getDecorView();
  }
}
