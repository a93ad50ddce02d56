/*
 * Runs the maps jobs inside a launcher activity built by Robolectric, and checks their effects on
 * files, preferences and views. Each test writes AQM files with AqmTestFiles. It then either hands
 * a file to MapsModule.openFile and waits until the module's first painter shows it, or opens the
 * explorer and works through its list and controller. Imports, thumbnails, conversions and saved
 * state arrive later than the calls that start them, so results are polled with waitFor. The state
 * the tests share is the module, its model's painters and AppConfig.preferences.
 */
package app.connect;

import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import java.io.File;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The maps jobs, each started the way the running app starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsJobsTest {

  private AppContext context;
  private MapsModule module;
  private AppHost host;
  private File maps;

  @Before
  public void startApp() {
    host = Robolectric.buildActivity(zenvaro.alpinequest.free.AlpineQuestActivity.class).setup().get();
    context = AppContext.init(RuntimeEnvironment.getApplication());
    module = MapsModule.get(context);
    maps = MapsStorage.getImportDirectory();
    maps.mkdirs();
  }

  /**
   * Returns the map item of the module's first painter, or null while no layer is painted. The
   * cast expects that first painter to show an AQM map.
   */
  private AqmMap openedMap() {
    MapPainter[] painters = module.getModel().getLayers().getPainters();
    return painters.length == 0 ? null : (AqmMap) painters[0].getMapItem();
  }

  /** Opens the file as another app would hand it over, and waits until it is painted. */
  private MapsExplorer importMap(File file) throws InterruptedException {
    MapsExplorer explorer = MapsModule.openFile(context, host, Uri.fromFile(file));
    // Waits for this file in particular, because an earlier painted map would make a plain
    // non-null check pass too.
    waitFor(() -> openedMap() != null && file.equals(openedMap().getFile()));
    return explorer;
  }

  @Test
  public void importedMapIsListedAndShown() throws Exception {
    // The file starts outside the maps folder, in the app's cache, so the test can see it being
    // copied in.
    File outside = AqmTestFiles.v2(new File(RuntimeEnvironment.getApplication().getCacheDir(), "demo.aqm"));
    // Opened with the app: the launcher hands the file to the maps, which copy it into their folder.
    Robolectric.buildActivity(zenvaro.alpinequest.free.AlpineQuestActivity.class,
        new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.fromFile(outside))).setup();
    // The copy is expected under the same name in the import folder.
    File file = new File(maps, "demo.aqm");
    waitFor(() -> openedMap() != null && file.equals(openedMap().getFile()));
    // The registry must hand back the very instance being painted, not a second one.
    assertSame(openedMap(), MapRegistry.find(file.getAbsolutePath(), AqmMap.class));
    waitFor(() -> module.getModel().getLayers().getPainters().length == 1);
    assertEquals(1, MapsModule.showExplorer(context, host).getListModel().size());
  }

  @Test
  public void shownMapIsPaintedOnTheMapView() throws Exception {
    MapView view = importMap(AqmTestFiles.v2(new File(maps, "demo.aqm"))).mapView;
    waitFor(() -> view.getWidth() > 0);
    int w = view.getWidth();
    int h = view.getHeight();
    // With the map's 2 units across min(w, h), one unit is pixels long. For a 480 by 800 view,
    // pixels is 240 and the two samples fall at (120, 280) and (120, 520): half a unit left of
    // centre, and half a unit above and below it.
    double pixels = Math.min(w / 2.0, h / 2.0); // the map's 2 units fit the view, centred on (1, -1)
    Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    // Drawing repeats until both colours show, because each tile may appear only on a later pass.
    waitFor(() -> {
      view.draw(new Canvas(screen));
      return screen.getPixel((int) (w / 2 - pixels / 2), (int) (h / 2 - pixels / 2)) == Color.GREEN // tile 0_0 of level 1
          && screen.getPixel((int) (w / 2 - pixels / 2), (int) (h / 2 + pixels / 2)) == Color.YELLOW; // the tiles load apart
    });
  }

  @Test
  public void shownMapComesBackAfterRestart() throws Exception {
    File file = AqmTestFiles.v2(new File(maps, "demo.aqm"));
    importMap(file);
    // The painters are saved as text in this preference. The assertion message shows the saved
    // value if the check fails.
    String saved = AppConfig.preferences.getString("maps.view.painters", "");
    assertTrue(saved, saved.startsWith("Aqm:") && saved.endsWith("demo.aqm\n"));
    // A new module, started on the same context without any import, must come back with the same
    // map path.
    MapsModule restarted = new MapsModule(context);
    restarted.start();
    assertEquals(file.getAbsolutePath(), restarted.getModel().getLayers().getPainters()[0].getMapItem().getPath());
  }

  @Test
  public void detailsButtonListsTheHeader() throws Exception {
    MapsExplorer explorer = importMap(AqmTestFiles.v2(new File(maps, "demo.aqm")));
    // Selects the painted map in the explorer before the details button is tapped.
    explorer.onItemClick(openedMap());
    ConnectTestSupport.tap(explorer.list.getRootView(), Texts.get(R.string.core_button_details), false);
    String shown = ConnectTestSupport.texts(ConnectTestSupport.dialog().getWindow().getDecorView()).toString();
    // Each fragment from the map's header, and the file name, must appear somewhere in the joined
    // texts of the details dialog.
    for (String part : new String[] {"Demo map", "Test maps", ": mkaqm,", ": 2,", ": 2024-01-01,", "Made by the tests", "PLAIN: [0.0, -2.0 - 2.0", "demo.aqm"}) {
      assertTrue(shown, shown.contains(part));
    }
  }

  @Test
  public void listedMapGetsItsThumbnailFromThePreviewWorker() throws Exception {
    // The file is written straight into the folder without an import, so only the explorer row
    // asks for its preview.
    AqmTestFiles.v2(new File(maps, "demo.aqm"));
    AqmMap map = (AqmMap) MapsModule.showExplorer(context, host).getListModel().get(0);
    waitFor(map::hasThumbnail); // asked for by the map's row in the list
    // Pixel (8, 8) lies inside the first tile of the coarsest level, which is expected to be red.
    assertEquals(Color.RED, map.getThumbnail().getPixel(8, 8)); // the coarsest level's first tile
  }

  @Test
  public void convertedMapReopens() throws Exception {
    File file = AqmTestFiles.v2(new File(maps, "demo.aqm"));
    MapsExplorer explorer = MapsModule.showExplorer(context, host);
    ((AqmMap) explorer.getListModel().get(0)).refresh(explorer.controller, true);
    // Refreshing with true writes a converted copy beside the original under the name with " (2)"
    // added, which is why the list grows to 2.
    File converted = new File(maps, "demo (2).aqm");
    waitFor(() -> explorer.getListModel().size() == 2);
    // The converted file must keep the two levels and the header fields, and its tiles must still
    // carry their colours at level 0 and level 1.
    MapInfo info = new MapHeaderParser().parse(converted);
    assertEquals(2, info.getLevelCount());
    assertEquals("Demo map", info.name);
    assertEquals("mkaqm", info.software);
    assertEquals("2024-01-01", info.date);
    TileLayer layer = AqmFilesTest.load(converted);
    assertEquals(Color.RED, AqmFilesTest.color(layer, 0, 0, 0));
    assertEquals(Color.CYAN, AqmFilesTest.color(layer, 1, -1, 1));
  }

  @Test
  public void explorerBrowsesDeletesMovesCopiesAndKeepsItsFolder() throws Exception {
    // A subfolder created before the explorer opens is listed ahead of the map, at index 0.
    File sub = new File(maps, "sub");
    sub.mkdirs();
    File file = AqmTestFiles.v1(new File(maps, "one.aqm"));
    MapsExplorer explorer = MapsModule.showExplorer(context, host);
    assertEquals(new FolderNode(sub), explorer.getListModel().get(0));
    AqmMap map = (AqmMap) explorer.getListModel().get(1);
    FolderManager folders = explorer.controller.getFolderManager();
    // Copying first and then moving leaves two maps in sub and none at the top, so the original
    // file is gone.
    folders.copyMap(map, new FolderNode(sub));
    folders.moveMap(map, new FolderNode(sub));
    assertFalse(file.exists());
    explorer.onItemClick(new FolderNode(sub));
    // Entering a folder sets the current folder to its absolute path with a trailing slash.
    assertEquals(sub.getAbsolutePath() + "/", explorer.getCurrentFolder().getNode().getPath());
    assertEquals(2, explorer.getListModel().size());
    // Deleting one of the two maps removes both its list row and its file on disk.
    explorer.controller.deleteMap((AqmMap) explorer.getListModel().get(0));
    assertEquals(1, explorer.getListModel().size());
    assertEquals(1, sub.listFiles((d, n) -> n.endsWith(".aqm")).length);
    // Dismissing the explorer stores the current folder in the preference, and the next explorer
    // must open in that same folder.
    explorer.dismiss();
    waitFor(() -> AppConfig.preferences.contains("maps.explorer.maps.folder"));
    MapsExplorer again = MapsModule.showExplorer(context, host);
    assertEquals(explorer.getCurrentFolder().getNode(), again.getCurrentFolder().getNode());
  }

  @Test
  public void movedOrDeletedMapTakesItsIndexAlong() throws Exception {
    File file = new File(maps, "demo.aqm");
    MapsExplorer explorer = importMap(AqmTestFiles.v2(file));
    // The index sits next to the map with .IDX appended and appears only after the map has been
    // shown, hence the wait.
    File index = new File(file + ".IDX");
    waitFor(index::exists);
    File sub = new File(maps, "sub");
    sub.mkdirs();
    AqmMap map = openedMap();
    // Moving the map must carry its index into sub and leave nothing at the old place. Deleting
    // the map must then remove the index too.
    explorer.controller.getFolderManager().moveMap(map, new FolderNode(sub));
    File moved = new File(sub, "demo.aqm.IDX");
    assertTrue(moved.exists() && !index.exists());
    explorer.controller.deleteMap(map);
    assertFalse(moved.exists());
  }

  @Test
  public void providerRegistrationLetsTheMapSourceReadAqmFiles() throws IOException {
    File file = AqmTestFiles.v1(new File(maps, "one.aqm"));
    // The module's map source reads an AQM file into a list whose first item is an AqmMap, and it
    // returns an empty list for a file it cannot read.
    assertTrue(module.getMapSource().load(file).get(0) instanceof AqmMap);
    assertTrue(module.getMapSource().load(new File(maps, "notes.txt")).isEmpty());
  }
}
