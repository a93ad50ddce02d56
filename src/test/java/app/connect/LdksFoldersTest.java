package app.connect;

import static app.connect.ConnectTestSupport.all;
import static app.connect.ConnectTestSupport.click;
import static app.connect.ConnectTestSupport.confirm;
import static app.connect.ConnectTestSupport.dialog;
import static app.connect.ConnectTestSupport.signUpAndIn;
import static app.connect.ConnectTestSupport.startApp;
import static app.connect.ConnectTestSupport.submit;
import static app.connect.ConnectTestSupport.tap;
import static app.connect.ConnectTestSupport.texts;
import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The online landmark folders of an account signed in to the started app, against the connect
 * stand-in: browsing from the main screen, the folder menu, sync, upload, ldks:// storage, the
 * special folders and the points of interest on the map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LdksFoldersTest {
  private app.BaseActivity activity;
  private SessionContext account;
  private LdksSession session;
  private FolderController folders;
  private FolderRecord root;
  private long me;

  @Before
  public void signIn() throws Exception {
    activity = startApp();
    ConnectInstance instance = signUpAndIn("user" + System.nanoTime(), "secret1");
    me = instance.getUserId();
    account = instance.getSession();
    session = LdksSession.getCurrent();
    folders = session.getStore();
    root = folders.getMyLandmarksFolder().getFolderRecord();
  }

  @Test
  public void browseFolders() throws Exception {
    FolderRecord trips = serverFolder("Trips", 1L);
    serverFolder("Day 1", trips.id.toLong());
    ConnectApi.uploadFolder(account, folders.createSharedFolder(me, me));
    View screen = openExplorer();
    waitFor(() -> texts(screen).containsAll(Arrays.asList("Trips",
        Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members),
        Texts.get(StringIds.connect_account_programs_managed_accounts_title))));
    tap(screen, "Trips", false);
    waitFor(() -> texts(screen).contains("Day 1"));
  }

  @Test
  public void folderMenuEditsDeletesAndUndisplays() throws Exception {
    serverFolder("Trips", 1L);
    FolderRecord shared = folders.createSharedFolder(me, me);
    shared.setStatus(DisplayStatus.HIDDEN);
    ConnectApi.uploadFolder(account, shared);
    String sharedName = Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members);
    View screen = openExplorer();
    waitFor(() -> texts(screen).containsAll(Arrays.asList("Trips", sharedName)));

    menu(screen, "Trips", StringIds.core_button_edit_details);
    View edit = dialog().getWindow().getDecorView();
    all(edit, EditText.class).get(0).setText("Hikes");
    all(edit, RadioGroup.class).get(0).check(DisplayStatus.HIDDEN.ordinal() + 1);
    confirm();
    waitFor(() -> onServer(1L).stream().anyMatch(p -> "Hikes".equals(p.getStringValue("n"))
        && p.getInt("s", 0) == DisplayStatus.HIDDEN.ordinal()) && texts(screen).contains("Hikes"));

    menu(screen, "Hikes", StringIds.core_button_delete);
    confirm();
    waitFor(() -> !serverNames(1L).contains("Hikes") && !texts(screen).contains("Hikes")
        && texts(screen).contains(sharedName));

    menu(screen, sharedName, StringIds.core_button_undisplay);
    waitFor(() -> serverNames(1L).isEmpty() && !texts(screen).contains(sharedName));
  }

  /** Contents, then changes and removals since the stamp the first sync left. */
  @Test
  public void syncFolderSinceItsStamp() throws Exception {
    FolderRecord a = serverFolder("A", 1L);
    serverFolder("B", 1L);
    sync(root, "A", "B");
    long stamp = folders.store.getSyncStamp(root);
    serverFolder("C", 1L);
    ConnectApi.deleteFolder(account, a.id.toLong());
    sync(root, "B", "C");
    assertTrue(folders.store.getSyncStamp(root) > stamp);
    assertTrue("nothing new since the last stamp", folders.syncFolderContents(null, root).getBoolean("u", false));
  }

  /** A file written into my landmarks before their first sync goes up, and their sync lists it. */
  @Test
  public void uploadPendingChanges() throws Exception {
    folders.getMyLandmarksFolder().createFile("a.gpx").writeBytes(bytes("<gpx/>"));
    waitFor(() -> folders.store.getPriority() == 0 && account.getTaskRunner().worker == null);
    sync(root);
    waitFor(() -> serverNames(1L).contains("a.gpx") && folders.listFiles(root)[0].isReady());
    assertArrayEquals(bytes("<gpx/>"), folders.listFiles(root)[0].readBytes());
    folders.listFiles(root)[0].delete();
    waitFor(() -> serverNames(1L).isEmpty());
  }

  @Test
  public void failedUploadKeptPending() throws Exception {
    FolderRecord gone = serverFolder("Gone", 1L);
    sync(root, "Gone");
    ConnectApi.deleteFolder(account, gone.id.toLong());
    LdksFolder.fromFolder(session, folders.getFolder(gone)).createFile("x.gpx").writeBytes(bytes("x"));
    TaskRunner runner = account.getTaskRunner();
    waitFor(() -> folders.store.getPriority() == 0 && runner.worker == null);
    assertNotNull(folders.store.getPendingFileAction(1L));
    assertFalse(folders.listFiles(gone)[0].isReady());
  }

  /** A second edit made while the first one uploads is kept, and goes up after it. */
  @Test
  public void secondEditDuringUploadKept() throws Exception {
    serverFolder("Trips", 1L);
    View screen = openExplorer();
    waitFor(() -> texts(screen).contains("Trips"));
    ConnectTestSupport.server.hold(ConnectApi.UPLOAD_FOLDER);
    try {
      rename(screen, "Trips", "First");
      waitFor(() -> serverNames(1L).contains("First") && texts(screen).contains("First"));
      rename(screen, "First", "Second");
    } finally {
      ConnectTestSupport.server.release();
    }
    waitFor(() -> serverNames(1L).equals(Arrays.asList("Second")));
    View again = openExplorer();
    waitFor(() -> texts(again).contains("Second") && !texts(again).contains("First"));
  }

  /**
   * A local .wpt copied from the landmarks screen into my online landmarks reaches the server; a
   * new sign-in, with no folders kept, shows it there, opens it and deletes it.
   */
  @Test
  public void landmarksScreenCopiesIntoOnlineFolder() throws Exception {
    openExplorer();
    waitFor(() -> folders.store.getSyncStamp(root) > 0L);
    LandmarksScreen screen = screenWithHut();
    LandmarkFilesTest.chooseAction(screen, "hut.wpt", "Copy to " + mine());
    waitFor(() -> serverNames(1L).contains("hut.wpt") && folders.listFiles(root)[0].isReady());

    for (File kept : new File(ConnectInstance.keyFor(me), "ldks").listFiles()) {
      kept.delete();
    }
    activity = startApp();
    ConnectTestSupport.signIn(me, "secret1");
    folders = LdksSession.getCurrent().getStore();
    openExplorer();
    waitFor(() -> folders.listFiles(root).length == 1);
    LandmarksScreen again = LandmarksScreen.show(activity);
    openRow(again, mine());
    LandmarkFilesTest.chooseAction(again, "hut.wpt", "Open");
    assertEquals("Hut", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    LandmarkFilesTest.chooseAction(again, "hut.wpt", Texts.get(Texts.core_button_delete));
    waitFor(() -> serverNames(1L).isEmpty());
  }

  /** Before my online landmarks were ever synced, the landmarks screen copies into them, uploads and opens them. */
  @Test
  public void landmarksScreenUsesTheOnlineRootBeforeItsFirstSync() throws Exception {
    LandmarksScreen screen = screenWithHut();
    new PlacemarkFile(new FileEntry(new File(screen.root, "inn.wpt")), PlacemarkActionsTest.waypoint("Inn", 7, 46)).save();
    screen.refresh();
    LandmarkFilesTest.chooseAction(screen, "hut.wpt", "Copy to " + mine());
    LandmarkFilesTest.chooseAction(screen, "inn.wpt", "Copy to " + mine());
    waitFor(() -> serverNames(1L).size() == 2 && account.getTaskRunner().worker == null);
    for (ParamMap file : onServer(1L)) {
      assertArrayEquals(Files.readAllBytes(new File(screen.root, file.getStringValue("n")).toPath()), file.getBytes("f"));
    }
    assertEquals(2, ShadowToast.shownToastCount()); // the copies' names, and no refused upload
    openRow(screen, mine());
    LandmarkFilesTest.chooseAction(screen, "hut.wpt", "Open");
    assertEquals("Hut", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
  }

  /** A file deleted while its first upload is on its way stays deleted, on the server too. */
  @Test
  public void fileDeletedDuringItsFirstUploadStaysDeleted() throws Exception {
    openExplorer();
    waitFor(() -> folders.store.getSyncStamp(root) > 0L);
    LandmarksScreen screen = screenWithHut();
    ConnectTestSupport.server.hold(ConnectApi.UPLOAD_FILE);
    try {
      LandmarkFilesTest.chooseAction(screen, "hut.wpt", "Copy to " + mine());
      waitFor(() -> serverNames(1L).contains("hut.wpt"));
      openRow(screen, mine());
      LandmarkFilesTest.chooseAction(screen, "hut.wpt", Texts.get(Texts.core_button_delete));
    } finally {
      ConnectTestSupport.server.release();
    }
    waitFor(() -> serverNames(1L).isEmpty() && folders.listFiles(root).length == 0);
  }

  @Test
  public void landmarksScreenListsTheOnlineFoldersAfterASignInWithTheForm() throws Exception {
    zenvaro.alpinequest.free.AlpineQuestActivity app = startApp(); // signed out
    ConnectTestSupport.signIn(app, me);
    LandmarkFilesTest.row(LandmarksScreen.show(app), mine());
  }

  /** Offline, so that the new file keeps the local id its URI names. */
  @Test
  public void ldksStorage() throws Exception {
    sync(root);
    session.getSession().pauseConnection();
    FolderStorage folder = StorageProviders.resolveFolder(folders.getMyLandmarksFolder().getFolderPathUri());
    FileStorage file = ((LdksFolder) folder).createFile("notes.txt");
    file.writeBytes(bytes("hello"));
    FileStorage read = StorageProviders.resolveFile(file.getUri());
    assertArrayEquals(bytes("hello"), read.readBytes());
    assertEquals(5L, read.getLength());
    assertEquals("notes.txt", folder.listFiles()[0].getName());
  }

  @Test
  public void ldksUriParsed() throws Exception {
    session.getSession().pauseConnection();
    folders.getMyLandmarksFolder().createFile("a.txt").writeBytes(bytes("a"));
    FileRecord record = folders.store.getFiles(root).get(0);
    String uri = "ldks://i9/u" + me + "/f" + record.id;
    assertEquals(record, LdksProvider.parseFileUri(session, uri + "/b.txt"));
    assertEquals(record, LdksProvider.parseFileUri(session, uri));
    assertNull(LdksProvider.parseFileUri(session, "ldks://i9/u0/f" + record.id));
    assertNull(LdksProvider.parseFileUri(session, "ldks://i9/u" + me + "/d" + record.id));
  }

  /** A managed member's own shared folder reads as shared with its admin. */
  @Test
  public void memberSeesFolderSharedWithAdmin() throws Exception {
    long member = me * 100 + 1;
    TaskResult invited = ClanRequests.createCredentials(account, new StoredItem(member, null));
    ConnectInstance instance = ConnectTestSupport.signIn(member, invited.getParam("c"));
    ConnectApi.uploadFolder(instance.getSession(), LdksSession.getCurrent().getStore().createSharedFolder(member, me));
    View screen = openExplorer();
    waitFor(() -> texts(screen).contains(Texts.get(StringIds.connect_account_programs_folder_name_shared_with_admin)));
  }

  /** A managed member's own shared folder opens from the landmarks screen, under its own landmarks. */
  @Test
  public void memberOpensItsSharedFolderFromTheLandmarksScreen() throws Exception {
    long member = me * 100 + 1;
    TaskResult invited = ClanRequests.createCredentials(account, new StoredItem(member, null));
    ConnectInstance instance = ConnectTestSupport.signIn(member, invited.getParam("c"));
    ConnectApi.uploadFolder(instance.getSession(), LdksSession.getCurrent().getStore().createSharedFolder(member, me));
    String shared = Texts.get(StringIds.connect_account_programs_folder_name_shared_with_admin);
    View explorer = openExplorer();
    waitFor(() -> texts(explorer).contains(shared));
    LandmarksScreen screen = LandmarksScreen.show(activity);
    ListView list = (ListView) screen.getListView();
    openRow(screen, mine());
    openRow(screen, shared + "/");
    assertEquals(1, list.getCount()); // "..", to its parent
    openRow(screen, "..");
    assertEquals(shared + "/", list.getAdapter().getItem(1));
  }

  /** A rename waiting for its upload outlives a sync of the folder that runs before it. */
  @Test
  public void pendingEditOutlivesASyncBeforeItsUpload() throws Exception {
    serverFolder("Trips", 1L);
    View screen = openExplorer();
    waitFor(() -> texts(screen).contains("Trips"));
    ConnectTestSupport.server.hold(ConnectApi.UPLOAD_FOLDER);
    try {
      rename(screen, "Trips", "North");
      waitFor(() -> serverNames(1L).contains("North") && texts(screen).contains("North"));
      rename(screen, "North", "South");
      waitFor(() -> texts(screen).contains("South"));
      tap(screen, "South", false); // its sync is queued before the upload of "South"
    } finally {
      ConnectTestSupport.server.release();
    }
    waitFor(() -> serverNames(1L).equals(Arrays.asList("South")));
  }

  @Test
  public void specialFolders() {
    LdksFolder mine = folders.getMyLandmarksFolder();
    assertTrue(mine.getFolderRecord().isUserRoot() && mine.isCurrentUser() && !mine.isDeletable());
    FolderRecord managed = folders.getManagedAccountsFolder(me).getFolderRecord();
    assertTrue(managed.isMerged() && managed.isReadOnly() && managed.linkedClanId == me);
    FolderRecord shared = folders.createSharedFolder(me + 1, me);
    assertTrue(shared.isSharedFolder() && shared.parentId.toLong() == 1L && shared.ownerId == me + 1);
    assertEquals(Texts.get(StringIds.connect_account_programs_folder_name_shared_with_admin), shared.getName());
  }

  /** Past a change that the server refuses: deleting a point that it does not have. */
  @Test
  public void poiMadeOnTheMapReachesTheServer() throws Exception {
    boolean[] queued = {false};
    session.getPoiTiles().deletePoi(activity, new Poi(404L, 0, 0, TileKeys.ZOOM, "Gone", true), new BackgroundTask(this) {
      @Override
      protected void _doRun_UIT() {
        queued[0] = true;
      }
    });
    waitFor(() -> queued[0]);
    MapView map = showMap();
    press(map, true);
    submit("Hut");
    waitFor(() -> markerShown(map) && serverPois().size() == 1);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the map's redraw lets later posts run
    assertTrue(ShadowToast.showedToast("no point 404 of this account")); // the refusal was told
    assertEquals("Hut", serverPois().get(0).label);
    assertEquals(-0.05, serverPois().get(0).getMarker().getY(), 1e-5);
  }

  @Test
  public void poiOnTheServerShowsOnASecondSignInsMap() throws Exception {
    serverPoi();
    ConnectManager.getInstance().logOff();
    ConnectTestSupport.signIn(me, "secret1");
    MapView map = showMap();
    waitFor(() -> markerShown(map));
  }

  @Test
  public void tappedPoiIsDeleted() throws Exception {
    serverPoi();
    MapView map = showMap();
    waitFor(() -> markerShown(map));
    press(map, false);
    confirm();
    waitFor(() -> !markerShown(map) && serverPois().isEmpty());
  }

  /** Dragged away before their points were loaded, the map's tiles show them when dragged back. */
  @Test
  public void poiShowsAfterAQuickPan() throws Exception {
    serverPoi();
    MapView map = showMap();
    ConnectTestSupport.server.hold(53);
    try {
      drag(map, 1000); // the first load, away from the point, waits for the server's reply
      drag(map, -1000); // the point's tiles wait behind it
      drag(map, 1000);
    } finally {
      ConnectTestSupport.server.release();
    }
    waitFor(() -> account.getTaskRunner().worker == null); // the point's tiles, unwanted, were not loaded
    drag(map, -1000);
    waitFor(() -> markerShown(map));
  }

  /** Offline, so that the point made is not yet uploaded when it is deleted. */
  @Test
  public void poiDeletedBeforeItsUploadIsDropped() throws Exception {
    MapView map = showMap();
    session.getSession().pauseConnection();
    press(map, true);
    submit("Oops");
    waitFor(() -> markerShown(map));
    press(map, false);
    confirm();
    waitFor(() -> !markerShown(map));
    session.getSession().resumeConnection();
    drag(map, 0); // a draw asks for the tile again, which sends the waiting changes
    waitFor(() -> account.getTaskRunner().worker == null);
    assertTrue(serverPois().isEmpty());
  }

  /** Of two points at one place, deleted while the upload of the changes before them waits, only the one deleted is dropped. */
  @Test
  public void poiDeletedBesideAnotherWhileAnUploadWaits() throws Exception {
    MapView map = showMap();
    session.getSession().pauseConnection();
    press(map, true);
    submit("Ahead");
    drag(map, 200);
    press(map, true);
    submit("Twin A");
    press(map, true);
    submit("Twin B");
    ConnectTestSupport.server.hold(51);
    try {
      session.getSession().resumeConnection();
      waitFor(() -> markerShown(map) && serverPois().size() == 1); // the upload of the three waits for Ahead's reply
      press(map, false);
      assertTrue(ConnectTestSupport.shows("Twin A"));
      confirm();
    } finally {
      ConnectTestSupport.server.release();
    }
    waitFor(() -> serverPois().size() == 2 && account.getTaskRunner().worker == null);
    List<String> names = new ArrayList<>();
    for (Poi poi : serverPois()) names.add(poi.label);
    assertEquals(Arrays.asList("Ahead", "Twin B"), names);
    assertTrue(markerShown(map));
  }

  /** A point made while the server knows no session of the app waits for the next sign-in. */
  @Test
  public void poiMadeOnAFailedConnectionIsKept() throws Exception {
    MapView map = showMap();
    // A new sign-in of the same account on this client ends the app's session on the server.
    assertTrue(AccountRequests.openSession(ConnectManager.getCurrent().getNameEntry(), me, bytes("secret1")).isSuccess());
    press(map, true);
    submit("Hut");
    waitFor(() -> markerShown(map) // its upload failed
        && ShadowToast.showedToast(Texts.getString(Strings.connect_account_toast_connection_failed_s)));
    account = ConnectTestSupport.signIn(me, "secret1").getSession();
    waitFor(() -> markerShown(map) && serverPois().size() == 1);
  }

  // Helpers ---

  /** Opens the folders from the main screen's entry, at my landmarks. */
  private View openExplorer() {
    tap(activity.getContentFrame(), Texts.get(R.string.landmarks_ldks_provider_title), false);
    return activity.getContentFrame();
  }

  /** The landmarks screen's row of my online landmarks. */
  private static String mine() {
    return Texts.get(StringIds.landmarks_ldks_provider_title) + ": " + Texts.get(StringIds.landmarks_folder_name_my_landmarks);
  }

  /** Opens the landmarks screen with a local hut.wpt. */
  private LandmarksScreen screenWithHut() throws Exception {
    LandmarksScreen screen = LandmarksScreen.show(activity);
    new PlacemarkFile(new FileEntry(new File(screen.root, "hut.wpt")), PlacemarkActionsTest.waypoint("Hut", 6, 45)).save();
    screen.refresh();
    return screen;
  }

  /** Taps the landmarks screen's row that shows the text. */
  private static void openRow(LandmarksScreen screen, String row) {
    ((ListView) screen.getListView()).performItemClick(null, LandmarkFilesTest.row(screen, row), 0);
  }

  /** Renames the folder of the row with its menu's edit details. */
  private static void rename(View screen, String row, String name) {
    menu(screen, row, StringIds.core_button_edit_details);
    all(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(name);
    confirm();
  }

  /** Opens the row's menu and picks the action from its edit submenu. */
  private static void menu(View screen, String row, int action) {
    tap(screen, row, true);
    click(Texts.get(StringIds.core_button_edit));
    click(Texts.get(action));
  }

  /** Opens the maps from the main screen and displays a map of 0.1 units a side, centred on (0.05, -0.05). */
  private MapView showMap() throws Exception {
    MapsStorage.getImportDirectory().mkdirs();
    AqmTestFiles.flatpack(new File(MapsStorage.getImportDirectory(), "small.aqm"), "HEADER",
        "id=s\nname=Small\nversion=1\nxtratio=0.05\nytratio=0.05\n" + AqmTestFiles.LEVEL1, "0_0", AqmTestFiles.png(Color.GREEN));
    tap(activity.getContentFrame(), Texts.get(R.string.main_entry_maps), false);
    View screen = dialog().getWindow().getDecorView();
    all(screen, ListView.class).get(0).performItemClick(null, 0, 0); // the map's row
    tap(screen, Texts.get(R.string.core_button_display), false);
    MapView map = all(screen, MapView.class).get(0);
    waitFor(() -> map.getWidth() > 0 && map.getCenter().distanceTo(new Position(0.05, -0.05)) < 1);
    return map;
  }

  /** Taps the map view at its centre, or holds it there for a long press. */
  private static void press(MapView map, boolean hold) {
    long down = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 10));
    map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
  }

  /** Drags the map view by dx pixels, then draws it. */
  private static void drag(MapView map, float dx) {
    long down = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      map.dispatchTouchEvent(MotionEvent.obtain(down, down, action, map.getWidth() / 2f
          + (action == MotionEvent.ACTION_DOWN ? 0 : dx), map.getHeight() / 2f, 0));
    }
    markerShown(map);
  }

  /** Draws the map view, and tells whether a point's marker lies at its centre. */
  private static boolean markerShown(MapView map) {
    Bitmap screen = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
    map.draw(new Canvas(screen));
    return screen.getPixel(map.getWidth() / 2, map.getHeight() / 2) == Color.MAGENTA;
  }

  /** Puts a point at the small map's centre on the server, as another device of the account would. */
  private void serverPoi() throws Exception {
    ParamMap data = new ParamMap();
    data.putString("n", "Hut");
    assertTrue(PoiRequests.sendPoi(account, new Poi(0L, 50_000, -50_000, TileKeys.ZOOM, "Hut", true),
        new PoiPayload(ParamCodec.encode(data))).isSuccess());
  }

  /** The account's points on the server. */
  private List<Poi> serverPois() {
    List<Poi> out = new ArrayList<>();
    try {
      PoiRequests.fetchPois(account, me, 0L, (items, limited, time) -> {
        for (Object poi : items) if (((Poi) poi).active) out.add((Poi) poi);
      });
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return out;
  }

  private static byte[] bytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  /** Creates a folder on the server, as another device of the account would. */
  private FolderRecord serverFolder(String name, long parent) throws Exception {
    ParamMap params = new ParamMap();
    params.putString("n", name);
    TaskResult result = ConnectApi.uploadFolder(account,
        FolderRecord.create(me, NodeId.of(0L), NodeId.of(parent), params));
    return FolderRecord.fromData(me, NodeId.of(0L), ParamCodec.decode(result.getValue("d")));
  }

  /** The parameters of the records the server has in a folder of the account, a file's content under "f". */
  private List<ParamMap> onServer(long folder) {
    try {
      AuthedRequestClient client = new AuthedRequestClient(account);
      ParamMap request = client.createRequest(ConnectApi.SYNC_FOLDER);
      request.putLong("o", me);
      request.putLong("n", folder);
      List<ParamMap> out = new ArrayList<>();
      for (ParamMap record : ParamCodec.decodeList(client.send(request).getBytes("c"))) {
        if (record.getBytes("d") == null) continue; // removed
        ParamMap params = ParamCodec.decode(record.getBytes("d"));
        if (record.getBytes("f") != null) params.putBytes("f", record.getBytes("f")); // a file's content
        out.add(params);
      }
      return out;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private List<String> serverNames(long folder) {
    List<String> names = new ArrayList<>();
    for (ParamMap params : onServer(folder)) names.add(params.getStringValue("n"));
    return names;
  }

  /** Syncs the folder with a toast callback and waits for the store to hold the named folders. */
  private void sync(FolderRecord folder, String... expected) throws InterruptedException {
    folders.syncFolder(folder, new ToastFolderCallback(activity, (ConnectService) session));
    waitFor(() -> {
      List<String> names = new ArrayList<>();
      for (Object child : folders.getFolderListing(LdksFolder.fromFolder(session, folder)).items) {
        names.add(((FolderRecord) child).getName());
      }
      return folders.store.getSyncStamp(folder) > 0L && names.size() == expected.length
          && names.containsAll(Arrays.asList(expected));
    });
  }
}
