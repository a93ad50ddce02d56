/*
 * Checks two helpers that no job calls. MapCatalog is built from ParamCodec bytes that hold a
 * version and two encoded lists of map entries. ChunkedFileChannel reads a base file and its
 * numbered follow-on file as one stream. The catalog test traces counts, sizes and lookups, and
 * the channel test writes two small files and seeks across the joint between them.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maps helpers that no job calls: the map catalog and the chunked channel. */
@RunWith(RobolectricTestRunner.class)
public class MapsHelpersTest {

  /**
   * Gives each test a fresh folder, so the channel test's files never collide between runs.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Builds one catalog entry. A null name leaves the "n" key out, which the catalog test uses to
   * get an entry that is not counted.
   */
  private static ParamMap map(String id, String name, int size, int points) {
    ParamMap entry = new ParamMap();
    entry.put("i", id);
    if (name != null) {
      entry.put("n", name);
    }
    entry.put("s", size);
    entry.put("p", points);
    return entry;
  }

  @Test
  public void catalogIsReadFromItsBytes() {
    ParamMap catalog = new ParamMap();
    catalog.put("v", 3L);
    catalog.putBytes("f", ParamCodec.encodeList(map("alps", "Alps", 100, 5), map("nameless", null, 7, 0)));
    catalog.putBytes("m", ParamCodec.encodeList(map("pro", "Pro", 50, 9)));
    MapCatalog maps = MapCatalog.load(ParamCodec.encode(catalog));
    assertEquals(3, maps.getVersion());
    assertEquals(1, maps.getMaps().size());
    assertEquals(1, maps.getPremiumMaps().size());
    // The expected 150 is 100 from the named free entry plus 50 from the premium one. The nameless
    // entry's 7 is not added, which matches the single listed map.
    assertEquals(150, maps.getTotalSize());
    assertEquals("Alps", maps.findMap("alps").getName());
    // Alps has 5 points, so it is above 4 but not above 5.
    assertTrue(maps.hasMapAbove("alps", 4));
    assertFalse(maps.hasMapAbove("alps", 5));
    assertFalse(MapCatalog.load(ParamCodec.encode(new ParamMap())).hasMaps());
  }

  @Test
  public void chunkedChannelReadsAcrossItsChunks() throws Exception {
    File base = dir.newFile("data.bin");
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(base))) {
      out.writeInt(7);
    }
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(base.getPath() + "1"))) {
      out.writeByte(0);
      out.writeInt(99);
    }
    ChunkedFileChannel channel = new ChunkedFileChannel(base.getPath());
    // The base holds 4 bytes and the file with suffix "1" holds 5, which gives 9.
    assertEquals(9, channel.size());
    // Offset 5 is past the 4 base bytes and the single leading zero byte, so the int 99 is read
    // from the second file.
    channel.seek(5);
    assertEquals(99, channel.readInt());
    channel.seek(0);
    assertEquals(7, channel.readInt());
    channel.close();
  }
}
