/*
 * Checks .aqm reading end to end on files built by AqmTestFiles. MapHeaderParser reads the header,
 * LoaderFactory picks a tile loader, and its layer serves PNG tiles whose centre pixel tells which
 * tile came back. The version 2 loader writes a .IDX sidecar on its first load, and later loads
 * read it. The sidecar is rebuilt when it does not fit the file.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The .aqm readers: headers, the version 1 and 2 tile loaders, the .IDX sidecar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AqmFilesTest {

  /**
   * A fresh folder per test, so .IDX sidecars never carry over between tests.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  static TileLayer load(File file) throws IOException {
    MapInfo info = new MapHeaderParser().parse(file);
    // The factory gets the file, its parsed header, its size and a stream source; the last
    // argument is left null.
    return (TileLayer) LoaderFactory.create(file, info, FileStreams.sizeOf(file), new FileInputStreamSource(file), null).getLayer();
  }

  static int color(TileLayer layer, int x, int y, int level) throws IOException {
    // Tiles are 16 by 16, so (8, 8) is their centre, and every test tile is one flat colour.
    return BitmapFactory.decodeStream(layer.openStream(x, y, level)).getPixel(8, 8);
  }

  @Test
  public void version2LoaderReadsEachLevelAndWritesTheIndex() throws IOException {
    File file = AqmTestFiles.v2(dir.newFile("demo.aqm"));
    MapInfo info = new MapHeaderParser().parse(file);
    assertEquals(2, info.version);
    assertEquals("Demo map", info.name);
    assertEquals(2, info.getLevelCount());
    TileLayer layer = load(file);
    assertEquals(Color.RED, color(layer, 0, 0, 0));
    assertEquals(Color.GREEN, color(layer, 0, 0, 1));
    // Tile x 1, y -1 on level 1, the last of the four 1-unit tiles.
    assertEquals(Color.CYAN, color(layer, 1, -1, 1));
    // The load above wrote the sidecar, and it holds two entries.
    assertEquals(2, new TileIndex().readIndex(file.getAbsolutePath()).size());
    assertEquals(Color.BLUE, color(load(file), 1, 0, 1)); // now read through the .IDX
  }

  @Test
  public void version1LoaderReadsItsOneLevel() throws IOException {
    File file = AqmTestFiles.v1(dir.newFile("one.aqm"));
    MapInfo info = new MapHeaderParser().parse(file);
    assertEquals(1, info.version);
    assertEquals("one", info.id);
    // Even with a null file, the factory returns an IndexedTileLoader for a version 1 header.
    assertTrue(LoaderFactory.create(null, info, FileStreams.sizeOf(file), new FileInputStreamSource(file), null) instanceof IndexedTileLoader);
    TileLayer layer = load(file);
    assertEquals(Color.GREEN, color(layer, 0, 0, 0));
    assertEquals(Color.YELLOW, color(layer, 0, -1, 0));
  }

  @Test
  public void badHeaderIsRefusedWithItsError() throws IOException {
    // A header with a name and a version but no id is refused, with the file name in the message.
    File noId = AqmTestFiles.flatpack(dir.newFile("noid.aqm"), "HEADER", "name=x\nversion=2\n", "V2LEVEL", "name=L\n" + AqmTestFiles.LEVEL1);
    try {
      new MapHeaderParser().parse(noId);
      fail();
    } catch (InvalidDataException e) {
      assertEquals("Invalid map header in 'noid.aqm'!", e.getMessage());
    }
    // Plain text has no flatpack layout, so reading fails at the first string.
    File notFlatpack = dir.newFile("text.aqm");
    java.nio.file.Files.write(notFlatpack.toPath(), "just some text, no map at all\n".getBytes());
    try {
      new MapHeaderParser().parse(notFlatpack);
      fail();
    } catch (InvalidDataException e) {
      assertEquals("Failed to read string!", e.getMessage());
    }
  }

  @Test
  public void staleIndexIsRebuilt() throws IOException {
    File file = AqmTestFiles.v2(dir.newFile("stale.aqm"));
    try (DataOutputStream idx = new DataOutputStream(new FileOutputStream(file.getPath() + ".IDX"))) {
      // 1000 grids in an 8-byte sidecar cannot match this file, so the loader must rebuild the
      // sidecar.
      idx.writeInt(1000); // more grids than the file can hold
      idx.writeInt(7);
    }
    assertEquals(Color.GREEN, color(load(file), 0, 0, 1));
    assertNotNull(new TileIndex().readIndex(file.getAbsolutePath()));
    // The rebuilt sidecar is longer than the 8 bytes written above.
    assertTrue(new File(file.getPath() + ".IDX").length() > 8);
  }
}
