/*
 * Covers landmark files through the app: a track with a waypoint saved with PlacemarkFile and
 * loaded back, text and CSV exports picked from the landmarks screen's long-press menu, the dialog
 * for a waypoint file with a bad or missing coordinate, and place search against a local Nominatim
 * test server. The package-level helpers chooseAction and row work on the screen's ListView and
 * the latest AlertDialog, and LdksFoldersTest calls them too.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stub.nominatim.NominatimStubServer;

/** Landmark files (XML), text and CSV export, and place search against the Nominatim stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LandmarkFilesTest {
  /**
   * A fresh folder for each test, deleted after it; it holds the saved track file.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void setUp() {
    // The file tests use AppConfig without starting the app, so it is initialised here; startApp
    // also initialises it.
    AppConfig.init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void writesAndReadsLandmarkFiles() throws Exception {
    // A name with an ampersand, quotes and angle brackets checks that the file's XML keeps them
    // intact through save and load.
    Track track = new Track(new Metadata("A & \"B\" <C>"));
    TrackPoint p = new TrackPoint(6.5, 45.25);
    p.elevation = 1200.5f;
    // The read point must return this exact millisecond value.
    p.setTime(1600000000000L);
    p.battery = 80;
    track.add(p);
    track.getWaypointSet().add(PlacemarkActionsTest.waypoint("Hut", 6.6, 45.3));
    File file = tmp.newFile("t.trk");
    new PlacemarkFile(new FileEntry(file), track).save();
    Track read = (Track) PlacemarkFile.load(file);
    assertEquals("A & \"B\" <C>", read.getName());
    assertEquals(1200.5f, read.getPoint(0).elevation, 0);
    assertEquals(1600000000000L, read.getPoint(0).getTime());
    assertEquals(80, read.getPoint(0).getBattery());
    assertEquals("Hut", read.getWaypointSet().getWaypoint(0).getName());

    // Also checks that Arabic gets a right-to-left layout direction.
    assertEquals(View.LAYOUT_DIRECTION_RTL, TextDirections.getLayoutDirection(new Locale("ar")));
  }

  /** Long-presses the screen's row and picks the action. */
  static void chooseAction(LandmarksScreen screen, String row, String label) {
    ListView list = (ListView) screen.getListView();
    // The long-click listener is called directly with the row's position; no view is built for the
    // row, so null is passed.
    list.getOnItemLongClickListener().onItemLongClick(list, null, row(screen, row), 0);
    CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
    int i = 0;
    // There is no bound on i, so the label must be among the menu's items.
    while (!label.contentEquals(items[i])) {
      i++;
    }
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
  }

  /** The position of the screen's row that shows the text. */
  static int row(LandmarksScreen screen, String text) {
    ListView list = (ListView) screen.getListView();
    int i = 0;
    // Adapter items are compared with equals, so they must be the row texts, and the row must
    // exist since i has no bound.
    while (!text.equals(list.getAdapter().getItem(i))) {
      i++;
    }
    return i;
  }

  @Test
  public void exportsATrackAsTextAndAsCsvFromTheLandmarksScreen() throws Exception {
    LandmarksScreen screen = LandmarksScreen.show(ConnectTestSupport.startApp());
    Track track = new Track(new Metadata("T"));
    TrackPoint p = new TrackPoint(6.5, 45.25);
    p.setTime(1600000000000L);
    p.elevation = 1200;
    track.add(p);
    track.add(new TrackPoint(6.5, 45.26));
    // Saved straight into the screen's root folder; refresh makes the file show as a row.
    new PlacemarkFile(new FileEntry(new File(screen.root, "t.trk")), track).save();
    screen.refresh();
    chooseAction(screen, "t.trk", "Export text");
    // The second point lies 0.01 degrees of latitude north of the first, which the distance column
    // gives as 1112 m; its missing time and elevation leave those fields empty.
    assertEquals("date; coordinates; elevation_egm(m); elevation_wgs84(m); accuracy(m); battery(pc); distance(m)\n"
        + "2020-09-13T12:26:40Z; 45.250000, 6.500000; 1200; 1200; ; ; 0\n"
        + "; 45.260000, 6.500000; ; ; ; ; 1112\n\n", new String(Files.readAllBytes(new File(screen.root, "t.txt").toPath())));
    chooseAction(screen, "t.trk", "Export CSV");
    // The CSV writes the raw millisecond time and the elevation as a float, with empty fields for
    // the point that has neither.
    assertEquals("lon, lat, elevation, time\n6.5, 45.25, 1200.0, 1600000000000\n6.5, 45.26, , \n\n",
        new String(Files.readAllBytes(new File(screen.root, "t.csv").toPath())));
  }

  @Test
  public void aBadOrMissingNumberShowsTheBadFileDialog() throws Exception {
    LandmarksScreen screen = LandmarksScreen.show(ConnectTestSupport.startApp());
    // The first point has a lon that is not a number, the second has no lon at all; each must
    // bring up the dialog naming bad.wpt.
    for (String point : new String[] {"lon=\"six\" lat=\"45\"", "lat=\"45\""}) {
      Files.write(new File(screen.root, "bad.wpt").toPath(),
          ("<landmark type=\"waypoint\"><pt " + point + "/></landmark>").getBytes());
      screen.refresh();
      ListView list = (ListView) screen.getListView();
      // The long press on position 0 takes bad.wpt to be the first row.
      list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
      assertTrue(ConnectTestSupport.shows("bad.wpt"));
      // Dismissed so that the next round's shows check needs a new dialog, since a dismissed one
      // no longer counts as showing.
      ConnectTestSupport.dialog().dismiss();
    }
  }

  @Test
  public void searchesPlacesFromTheLandmarksScreen() throws Exception {
    // Port 0 lets the system pick a free port, read back below to build the search URL.
    HttpServer server = NominatimStubServer.start(0);
    try {
      LandmarksScreen.show(ConnectTestSupport.startApp());
      AppConfig.settings.edit().putString("search.geocoding.services.nominatim.url",
          "http://127.0.0.1:" + server.getAddress().getPort() + "/search").commit();
      PlacemarkActionsTest.dialogEdits().get(0).setText("mont blanc");
      ConnectTestSupport.click("Search");
      // waitFor keeps idling the looper until the result dialog appears.
      ConnectTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
      AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
      // The title is the query followed by the number of results, two here.
      assertEquals("mont blanc (2)", shadowOf(found).getTitle().toString());
      assertTrue(shadowOf(found).getItems()[0].toString().startsWith("Chamonix-Mont-Blanc, Haute-Savoie"));
    } finally {
      // Stops the server even when an assertion fails, so its port is freed.
      server.stop(0);
    }
  }
}
