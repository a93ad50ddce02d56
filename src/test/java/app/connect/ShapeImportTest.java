/*
 * Writes shapefile images (.shp records, a one-field .dbf, and a .prj) byte by byte in a temporary
 * folder, then imports them into landmark archives. Imports go either straight through ShpImporter
 * or through the landmarks screen's dialogs. The shp, shape and dbf builders follow the shapefile
 * layout: a 100-byte file header with mixed byte order, big-endian record headers, and
 * little-endian record contents. AppConfig.init must run before each test, before any import.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shape files (.shp with .dbf and .prj) made here, imported into landmark archives. */
@RunWith(RobolectricTestRunner.class)
public class ShapeImportTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File dir;

  @Before
  public void setUp() throws IOException {
    AppConfig.init(RuntimeEnvironment.getApplication());
    dir = tmp.newFolder("import");
  }

  static ByteBuffer le(int size) {
    return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
  }

  /** A shape record with a bounding box and parts (polyline 3, polygon 5) or points (multipoint 8). */
  private static byte[] shape(int type, double[][]... parts) {
    int points = 0;
    for (double[][] part : parts) {
      points += part.length;
    }
    boolean multi = type == 8;
    // The size is 4 bytes of type plus a 32-byte bounding box that stays zero, then the counts,
    // then 16 bytes per point. A polygon with two 5-point rings takes 40 + 4 + 8 + 160 = 212
    // bytes; a multipoint has no part count or part index, so two points take 40 + 32 = 72.
    ByteBuffer b = le(40 + (multi ? 0 : 4 + 4 * parts.length) + 16 * points).putInt(type);
    b.position(36);
    if (!multi) {
      b.putInt(parts.length);
    }
    b.putInt(points);
    // Writes each part's first point index by adding up the earlier part lengths: rings of 5 and 5
    // points give 0 then 5. The !multi test skips this loop for multipoints.
    for (int i = 0, start = 0; !multi && i < parts.length; start += parts[i++].length) {
      b.putInt(start);
    }
    for (double[][] part : parts) {
      for (double[] p : part) {
        b.putDouble(p[0]).putDouble(p[1]);
      }
    }
    return b.array();
  }

  private File shp(int code, byte[]... records) throws IOException {
    return shp(new File(dir, "shapes.shp"), code, records);
  }

  static File shp(File file, int code, byte[]... records) throws IOException {
    // Lengths count the 100-byte header plus an 8-byte header for each record. For example, one
    // 20-byte point record gives 128 bytes, stored at offset 24 as 64 16-bit words.
    int length = 100;
    for (byte[] r : records) {
      length += 8 + r.length;
    }
    ByteBuffer b = ByteBuffer.allocate(length).putInt(code);
    b.position(24);
    // The file code and file length are big-endian; the switch to little-endian before version
    // 1000 and shape type 5 matches the header layout. The header always states type 5, whatever
    // the records hold.
    b.putInt(length / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(5);
    b.position(100);
    for (int i = 0; i < records.length; i++) {
      // The order is reset on each record because the header left the buffer little-endian. Record
      // numbers start at 1, and content lengths are in 16-bit words.
      b.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(records[i].length / 2).put(records[i]);
    }
    Files.write(file.toPath(), b.array());
    return file;
  }

  /** A DBF table with one text field NAME (10 wide), one record per name. */
  private void dbf(String... names) throws IOException {
    dbf(new File(dir, "shapes.dbf"), names);
  }

  static void dbf(File file, String... names) throws IOException {
    // The size is a 32-byte header, one 32-byte field descriptor, the 13 terminator, 11 bytes per
    // record (a flag byte and 10 characters) and the 0x1A end byte. A name longer than 10
    // characters would overflow this buffer.
    ByteBuffer b = le(65 + names.length * 11 + 1).put((byte) 3).put(new byte[3]);
    b.putInt(names.length).putShort((short) 65).putShort((short) 11);
    b.position(32);
    b.put("NAME".getBytes());
    b.position(43);
    // The field type 'C' goes at descriptor offset 11 and the width 10 at offset 16, counted from
    // the descriptor start at 32.
    b.put((byte) 'C').position(48);
    b.put((byte) 10).position(64);
    b.put((byte) 13);
    for (String name : names) {
      b.put((byte) ' ').put(String.format("%-10s", name).getBytes());
    }
    Files.write(file.toPath(), b.put((byte) 0x1A).array());
  }

  private ArrayList<Placemark> importShapes(File shp) throws IOException {
    ImportSettings settings = new ImportSettings(null);
    // Maps the single DBF field onto the placemark name.
    settings.assignments = new FieldAssignment[] {FieldAssignment.NAME};
    ShpImporter importer = new ShpImporter(new ProjectContext(), settings);
    File ldk = new File(dir, "shapes.ldk");
    ImportResult result = importer.importShape(FileMedia.of(shp), ldk, new ProgressListener() {
      @Override
      public boolean isCancelled() {
        return false;
      }

      @Override
      public void onProgress(long total, long done) {
      }
    });
    // The importer must write to the archive it was given; the placemarks are then read back from
    // that file.
    assertEquals(ldk, result.file);
    return ArchiveReader.loadAll(ldk);
  }

  /** The job from the landmarks screen: pick the .shp, see the first DBF record, import it with its .prj. */
  @Test
  public void importsAShapeFileFromTheLandmarksScreen() throws Exception {
    LandmarksScreen screen = LandmarksScreen.show(ConnectTestSupport.startApp());
    // A 20-byte point record: type 1 followed by easting and northing in the UTM zone that the
    // .prj names, so the asserted coordinates can only match if the importer reprojects to
    // degrees.
    shp(new File(screen.root, "s.shp"), 9994, le(20).putInt(1).putDouble(448250.577).putDouble(5411951.588).array());
    dbf(new File(screen.root, "s.dbf"), "Peak");
    Files.write(new File(screen.root, "s.prj").toPath(), ("PROJCS[\"WGS_1984_UTM_Zone_31N\",GEOGCS[\"GCS_WGS_1984\","
        + "DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137.0,298.257223563]],PRIMEM[\"Greenwich\",0.0],"
        + "UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],"
        + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],"
        + "PARAMETER[\"Central_Meridian\",3.0],PARAMETER[\"Scale_Factor\",0.9996],"
        + "PARAMETER[\"Latitude_Of_Origin\",0.0],UNIT[\"Meter\",1.0]]").getBytes());
    ConnectTestSupport.click("Import SHP");
    // Picks the first entry of the file list dialog. The idle lets the preview of the first DBF
    // record appear.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("NAME: Peak\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    ConnectTestSupport.click("Import");
    // The import finishes in the background, so this waits until the landmarks list shows the one
    // new entry.
    ConnectTestSupport.waitFor(() -> ((ListView) screen.getListView()).getAdapter().getCount() == 1);
    Waypoint peak = (Waypoint) ArchiveReader.loadAll(new File(screen.root, "s.shp.ldk")).get(0);
    assertEquals("Peak", peak.getName());
    assertEquals(2.294481, peak.getPoint().getX(), 1e-5);
    assertEquals(48.858370, peak.getPoint().getY(), 1e-5);
  }

  @Test
  public void importsEveryShapeKindWithDbfNamesAndAPolygonHole() throws IOException {
    // There are seven DBF rows for seven records. NULLROW pairs with the null shape (type 0),
    // which yields no placemark, so six are expected and P still lands on the polygon.
    dbf("A", "NULLROW", "P", "Z", "L", "M", "MZ");
    // The point Z record is 36 bytes: type 11, then x, y, z 1200 and measure 5. The last record is
    // a 72-byte multipoint grown to 104 by a 16-byte Z range and two Z values, with its type
    // rewritten to 18.
    File shp = shp(9994,
        le(20).putInt(1).putDouble(6).putDouble(45).array(),
        le(4).putInt(0).array(),
        shape(5, new double[][] {{0, 0}, {0, 10}, {10, 10}, {10, 0}, {0, 0}},
            new double[][] {{2, 2}, {4, 2}, {4, 4}, {2, 4}, {2, 2}}),
        le(36).putInt(11).putDouble(7).putDouble(46).putDouble(1200).putDouble(5).array(),
        shape(3, new double[][] {{1, 1}, {2, 2}}, new double[][] {{3, 3}, {4, 4}}),
        shape(8, new double[][] {{5, 5}, {6, 6}}),
        le(104).put(shape(8, new double[][] {{5, 5}, {6, 6}})).putInt(0, 18).array()); // Z values, no M block
    ArrayList<Placemark> found = importShapes(shp);
    assertEquals(6, found.size());
    assertEquals("A", found.get(0).getName());
    Area area = (Area) found.get(1);
    assertEquals("P", area.getName());
    assertEquals(5, area.getPointCount());
    assertEquals(1, area.holes.size());
    assertEquals(4.0, area.holes.get(0).getPoint(1).getX(), 0);
    Waypoint z = (Waypoint) found.get(2);
    assertEquals("Z", z.getName());
    assertEquals("1200", z.getPoint().getElevationEgmText());
    assertEquals("5", z.getMetadata().get("measure"));
    Track line = (Track) found.get(3);
    assertEquals(4, line.getPointCount());
    // The two polyline parts become one track of four points, and point 2 starts the second
    // segment.
    assertTrue(line.getPoint(2).segmentStart);
    assertEquals(2, ((WaypointSet) found.get(4)).size());
    assertEquals("M", found.get(4).getName());
    assertEquals(2, ((WaypointSet) found.get(5)).size());
  }

  @Test
  public void rejectsABadShpHeader() throws IOException {
    // 1234 in place of file code 9994 must be refused as a format error.
    File shp = shp(1234, le(20).putInt(1).putDouble(6).putDouble(45).array());
    assertThrows(FormatException.class, () -> importShapes(shp));
  }
}
