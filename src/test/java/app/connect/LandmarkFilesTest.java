package app.connect;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.nominatim.NominatimStubServer;

/** Landmark files (XML), text and CSV export, and place search against the Nominatim stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LandmarkFilesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void setUp() {
    AppConfig.init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void writesAndReadsLandmarkFiles() throws Exception {
    Track track = new Track(new Metadata("A & \"B\" <C>"));
    TrackPoint p = new TrackPoint(6.5, 45.25);
    p.elevation = 1200.5f;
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

    ArrayList<String> tags = new ArrayList<>();
    new XmlTokenizer(new StringReader("<a x='1'><!-- c --><b/><![CDATA[d]]></a>")).read(
        new ElementStack() {
          @Override
          protected void handleStart(String tag, Attributes attrs) {
            tags.add(tag + attrs.getOrDefault("x", "") + (parentName() == null ? "" : "<" + parentName()));
          }

          @Override
          protected void handleEnd(String tag) {
            tags.add("/" + tag);
          }
        });
    assertEquals("[a1, b<a, /b, /a]", tags.toString());
    assertEquals(View.LAYOUT_DIRECTION_RTL, TextDirections.getLayoutDirection(new Locale("ar")));
  }

  @Test
  public void exportsWaypointsAsTextAndPointsAsCsv() throws IOException {
    WaypointSet set = new WaypointSet(new Metadata("S"));
    TrackPoint p = new TrackPoint(6.5, 45.25);
    p.setTime(1600000000000L);
    p.elevation = 1200;
    set.add(new Waypoint(p, new Metadata("W")));
    set.add(new TrackPoint(6.5, 45.26));
    ExportTask task = new ExportTask(true, ';', new Converter());
    task.columns = new Column[] {new DateColumn(), new CoordinatesColumn(task),
        new ElevationEgmColumn(), new BatteryColumn(), new DistanceColumn(p)};
    File text = tmp.newFile("s.txt");
    new TextExporter(text, task).export(set);
    assertEquals("date; coordinates; elevation_egm(m); battery(pc); distance(m)\n"
        + "2020-09-13T12:26:40Z; 45.250000, 6.500000; 1200; ; 0\n"
        + "; 45.260000, 6.500000; ; ; 1112\n\n", new String(Files.readAllBytes(text.toPath())));

    File csv = tmp.newFile("s.csv");
    ValueFormatter plain = String::valueOf;
    new CsvWriter(csv).writeTable(set, new int[] {1, 0, 7}, new String[] {"lat", "lon", "x"},
        new ValueFormatter[] {plain, plain, plain});
    assertEquals("lat, lon, x\n45.25, 6.5, -\n45.26, 6.5, -\n\n",
        new String(Files.readAllBytes(csv.toPath())));
  }

  @Test
  public void searchesPlacesOnTheStandIn() throws IOException {
    HttpServer server = NominatimStubServer.start(0);
    try {
      AppConfig.settings.edit().putString("search.geocoding.services.nominatim.url",
          "http://127.0.0.1:" + server.getAddress().getPort() + "/search").commit();
      NominatimGeocoder geocoder = new NominatimGeocoder(RuntimeEnvironment.getApplication());
      ArrayList found = geocoder.geocode("mont blanc", null, null, false);
      assertEquals(2, found.size());
      ExtendedGeocode first = (ExtendedGeocode) found.get(0);
      assertEquals(45.9237, first.location.getY(), 1e-9);
      assertEquals(1, geocoder.geocode("valais", null, new GeoBox(7.7, 46.1, 7.8, 46), false).size());
      assertEquals(0, geocoder.geocode("nowhere", null, null, false).size());
    } finally {
      server.stop(0);
    }
  }
}
