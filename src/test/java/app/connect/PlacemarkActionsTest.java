/*
 * Drives each PlacemarkActions job from an open LandmarksScreen, against placemark and LDK archive
 * files written into the screen's root folder. Helpers build waypoints and timed tracks, save them
 * as single placemark files or as archives, and list the folder by extension. Dialog jobs are
 * answered through ConnectTestSupport by filling EditText fields and confirming. Jobs whose
 * results arrive later are awaited with waitFor on the files, on DisplayArchivesTask.displayed, or
 * on the progress dialog closing. Assertions then reload the files with PlacemarkFile or
 * ArchiveReader to see what was written.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static app.connect.ConnectTestSupport.all;
import static app.connect.ConnectTestSupport.confirm;
import static app.connect.ConnectTestSupport.dialog;
import static app.connect.ConnectTestSupport.idle;
import static app.connect.ConnectTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Each placemark job started on the landmarks screen, on files the tests write. */
@RunWith(RobolectricTestRunner.class)
public class PlacemarkActionsTest {
  private File root;
  private LandmarksScreen screen;
  private PlacemarkActions actions;

  /** Opens the landmarks screen over the launcher, as its main screen's Landmarks entry does. */
  @Before
  public void setUp() throws Exception {
    // Root and actions are taken from the opened screen, so every file the tests write lands in
    // the folder that screen lists.
    screen = LandmarksScreen.show(ConnectTestSupport.startApp());
    root = screen.root;
    actions = screen.actions;
  }

  static Waypoint waypoint(String name, double lon, double lat) {
    return new Waypoint(new TrackPoint(lon, lat), new Metadata(name));
  }

  /**
   * Builds a three-point track along latitude 45 at longitudes 6, 6.01 and 6.02, with times of
   * time, time + 1000 and time + 2000, so reversing and time fixes have values to check.
   */
  static Track track(String name, long time) {
    Track t = new Track(new Metadata(name));
    for (int i = 0; i < 3; i++) {
      TrackPoint p = new TrackPoint(6 + i * 0.01, 45);
      p.setTime(time + i * 1000);
      t.add(p);
    }
    return t;
  }

  private <T extends Placemark> T save(T p, String name) throws IOException {
    // Writes the placemark to its own file in root and returns the same object for further use.
    new PlacemarkFile(new FileEntry(new File(root, name)), p).save();
    return p;
  }

  private ArchiveEntry archive(String name, Placemark... content) throws IOException {
    // Entries are named by position with .wpt or .trk, so a waypoint at index 0 is stored as
    // 0.wpt. Anything that is not a Waypoint is stored under .trk.
    LdkWriter writer = new LdkWriter(new File(root, name), 1);
    for (int i = 0; i < content.length; i++) {
      writer.add(i + (content[i] instanceof Waypoint ? ".wpt" : ".trk"), content[i]);
    }
    writer.close();
    return new ArchiveEntry(new File(root, name));
  }

  private File[] files(String extension) {
    return root.listFiles((dir, name) -> name.endsWith(extension));
  }

  /** Waits until the work that the last action runs on another thread is done: its progress window is gone. */
  private static void finished() throws InterruptedException {
    // Running idle first lets the action post its progress window before the wait checks that the
    // latest dialog is no longer showing.
    idle();
    waitFor(() -> !dialog().isShowing());
  }

  static List<EditText> dialogEdits() {
    // Pending work is run first, so the latest dialog is the one the action just opened.
    idle();
    return all(dialog().getWindow().getDecorView(), EditText.class);
  }

  @Test
  public void listsFilesAndOpensEachKind() throws IOException {
    Waypoint wp = save(waypoint("Hut", 6, 45), "a.wpt");
    WaypointSet set = save(new WaypointSet(new Metadata("Set")), "b.set");
    set.add(waypoint("x", 6, 45));
    Route route = save(new Route(new Metadata("Route")), "c.rte");
    route.add(waypoint("y", 6, 45));
    Track track = save(track("Track", 0), "d.trk");
    Area area = save(new Area(new Metadata("Area")), "e.are");
    area.add(new TrackPoint(6, 45));
    ArchiveEntry ldk = archive("f.ldk", waypoint("In", 7, 46));
    screen.refresh();
    // Six files of six kinds, one archive among them, give six rows.
    assertEquals(6, ((ListView) screen.getListView()).getAdapter().getCount());
    // Counts the dialogs before the openings, so the ten calls below must add exactly ten.
    int shown = ShadowDialog.getShownDialogs().size();
    actions.openWaypoint(screen, wp);
    actions.openWaypointSet(screen, new WaypointSetNode(set));
    actions.openRoute(screen, new RouteNode(route));
    actions.openEditableRoute(screen, new RouteNode(route));
    actions.openTrack(screen, new TrackNode(track));
    actions.openPath(screen, new OutlineNode(area));
    actions.openEditablePath(screen, new OutlineNode(area));
    actions.openArea(screen, new OutlineNode(area));
    actions.openEditableArea(screen, new OutlineNode(area));
    actions.openArchive(screen, ldk);
    assertEquals(shown + 10, ShadowDialog.getShownDialogs().size());
    // The last opening was the archive, whose dialog is titled with its file name.
    assertEquals("f.ldk", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
  }

  @Test
  public void editsDetailsOfOneAndOfSeveral() throws IOException {
    Waypoint a = save(waypoint("A", 6, 45), "a.wpt");
    a.getMetadata().put("note", "Same");
    Waypoint b = save(waypoint("B", 7, 46), "b.wpt");
    b.getMetadata().put("note", "same");
    actions.editDetails(screen, a);
    List<EditText> fields = dialogEdits();
    // The second field is shown disabled when a single waypoint is edited.
    assertFalse(fields.get(1).isEnabled());
    // The surrounding spaces are typed on purpose, because the saved name is expected without
    // them.
    fields.get(0).setText("  A2  "); // saved trimmed
    fields.get(2).setText("first");
    confirm();
    // The details are read back from disk rather than from the object, to see what the dialog
    // actually saved.
    Metadata saved = PlacemarkFile.load(new File(root, "a.wpt")).getMetadata();
    assertEquals("A2", saved.getName());
    assertEquals("first", saved.get("description"));

    SelectionSet selection = new SelectionSet();
    selection.addAll(Arrays.asList(a, b));
    // With two waypoints selected, the last field shows the note they share. The notes differ only
    // in case, and the first one's spelling is shown.
    actions.editSelectedDetails(screen, selection);
    fields = dialogEdits();
    assertEquals("Same", fields.get(fields.size() - 1).getText().toString());
    fields.get(fields.size() - 1).setText("both");
    confirm();
    // The new note reaches b's file, while a keeps the name set above, so the shared edit leaves
    // names alone.
    assertEquals("both", PlacemarkFile.load(new File(root, "b.wpt")).getMetadata().get("note"));
    assertEquals("A2", PlacemarkFile.load(new File(root, "a.wpt")).getMetadata().getName());
    selection.add(new Waypoint(new TrackPoint(8, 47), null)); // a later one without metadata shares no value
    actions.editSelectedDetails(screen, selection);
    fields = dialogEdits();
    assertEquals("", fields.get(fields.size() - 1).getText().toString());
  }

  @Test
  public void displaysUndisplaysRenamesAndDeletesArchives() throws Exception {
    ArchiveEntry one = archive("one.ldk", waypoint("W", 6, 45), track("T", 0));
    ArchiveEntry two = archive("two.ldk", waypoint("V", 7, 46));
    ArrayList<Object> both = new ArrayList<>(Arrays.asList(one, two));
    // Displaying is awaited through displayed, which maps each archive's file entry to what it
    // shows. Two's key appearing marks the end, and one's list holds its waypoint and track.
    actions.displayAllArchives(screen, both);
    waitFor(() -> DisplayArchivesTask.displayed.containsKey(two.getFileEntry()));
    assertEquals(2, DisplayArchivesTask.displayed.get(one.getFileEntry()).size());
    actions.undisplayAllArchives(screen, new ArrayList<>(Arrays.asList(one)));
    waitFor(() -> !DisplayArchivesTask.displayed.containsKey(one.getFileEntry()));
    idle();

    actions.editArchiveDetails(screen, two);
    // The first field is the archive's name, and renaming keeps the .ldk extension.
    dialogEdits().get(0).setText("renamed");
    confirm();
    assertTrue(new File(root, "renamed.ldk").isFile());

    // One was undisplayed above, and deleting it must remove the file without bringing its entry
    // in displayed back.
    actions.deleteArchive(screen, one);
    waitFor(() -> !one.getFileEntry().exists());
    assertFalse(DisplayArchivesTask.displayed.containsKey(one.getFileEntry()));
    ArchiveEntry three = archive("three.ldk", waypoint("X", 8, 47));
    // The renamed archive is addressed by its new file, and the two deletions leave no .ldk file
    // in the folder.
    actions.deleteArchives(screen, new ArrayList<>(Arrays.asList(three, new ArchiveEntry(new File(root, "renamed.ldk")))));
    waitFor(() -> files(".ldk").length == 0);
  }

  @Test
  public void groupsWaypointsIntoASetAndSplitsIt() throws Exception {
    save(waypoint("A", 6, 45), "a.wpt");
    save(waypoint("B", 7, 46), "b.wpt");
    // An empty selection still groups both waypoint files of the folder into one .set named
    // landmarks, and removes the .wpt files.
    actions.groupWaypoints(screen, new WaypointFolder(new Directory(root)), new SelectionSet());
    waitFor(() -> files(".wpt").length == 0 && files(".set").length == 1);
    WaypointSet set = (WaypointSet) PlacemarkFile.load(files(".set")[0]);
    assertEquals("landmarks", set.getName());
    assertEquals(2, set.size());

    // Splitting writes one file per waypoint, named after the waypoint, and removes the set file.
    actions.splitWaypoints(screen, set);
    waitFor(() -> files(".set").length == 0 && files(".wpt").length == 2);
    assertEquals("A", PlacemarkFile.load(new File(root, "A.wpt")).getName());
  }

  @Test
  public void groupsArchivesIntoOne() throws Exception {
    ArchiveEntry one = archive("one.ldk", waypoint("W", 6, 45));
    ArchiveEntry two = archive("two.ldk", track("T", 0));
    actions.groupLandmarkFiles(screen, new FolderNode(root), new ArrayList<>(Arrays.asList(one, two)));
    // The grouped archive is named after the text of the group button.
    File group = new File(root, Texts.get(Texts.core_button_group) + ".ldk");
    // count returns -1 while the file is missing or unreadable, so the wait polls until both
    // entries are in.
    waitFor(() -> count(group) == 2);
    // The first result is removed so that the second run's count is not mixed with it.
    group.delete();
    // A one-byte file is not a readable archive.
    Files.write(new File(root, "bad.ldk").toPath(), new byte[] {1});
    actions.groupLandmarkFiles(screen, new FolderNode(root), new ArrayList<>(Arrays.asList(one, new ArchiveEntry(new File(root, "bad.ldk")))));
    waitFor(() -> count(group) == 1); // the file is finished up to the archive that failed
  }

  /**
   * Counts the entries ArchiveReader loads, or returns -1 when reading fails, so waits can poll a
   * file that is still being written.
   */
  private static int count(File archive) {
    try {
      return ArchiveReader.loadAll(archive).size();
    } catch (IOException e) {
      return -1;
    }
  }

  @Test
  public void convertsReversesAndFixesGpsWeekRollover() throws Exception {
    long old = 946684800000L; // 2000-01-01, 1024 weeks behind 2019-08-18
    Track track = save(track("T", old), "t.trk");
    // Reversing writes a new file named after the track, with the button text in brackets.
    actions.convertPlacemark(screen, track, Texts.core_button_reverse_order);
    finished();
    Track reversed = (Track) PlacemarkFile.load(new File(root, "T (" + Texts.get(Texts.core_button_reverse_order) + ").trk"));
    // The last point, at longitude 6.02, now comes first, and the reversed copy carries no point
    // times.
    assertEquals(6.02, reversed.getPoint(0).getX(), 1e-9);
    assertFalse(reversed.getPoint(0).hasTime());

    actions.showConvertMenu(screen, track);
    idle();
    // The convert menu offers three targets, and item 2 writes an area file.
    assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    waitFor(() -> files(".are").length == 1);
    // Converting straight by its label writes a route.
    actions.convertPlacemark(screen, track, Texts.landmarks_explorer_name_route);
    waitFor(() -> files(".rte").length == 1);

    // The fix rewrites t.trk in place, and its first point must gain exactly GPS_WEEK_ROLLOVER.
    actions.fixGpsWeekRollover(screen, track);
    waitFor(() -> {
      try {
        return ((Track) PlacemarkFile.load(new File(root, "t.trk"))).getPoint(0).getTime()
            == old + TrackPoint.GPS_WEEK_ROLLOVER;
      } catch (IOException e) {
        return false;
      }
    });
  }

  @Test
  public void refusesReadOnlyFolder() throws Exception {
    save(waypoint("A", 6, 45), "a.wpt");
    // Marking root read-only must make saving throw and grouping change nothing.
    ShadowEnvironment.setExternalStorageState(root, android.os.Environment.MEDIA_MOUNTED_READ_ONLY);
    assertThrows(ReadOnlyException.class, () -> actions.saveTo(screen.getActivity()));
    actions.groupWaypoints(screen, new WaypointFolder(new Directory(root)), new SelectionSet());
    // Grouping gives nothing to wait for here, so a short sleep and idle let any started work run
    // before the files are checked as unchanged.
    Thread.sleep(100);
    idle();
    assertEquals(0, files(".set").length);
    assertEquals(1, files(".wpt").length);
  }
}
