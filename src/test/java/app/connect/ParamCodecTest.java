/*
 * Round-trips a ParamMap holding each value type through ParamCodec, including a nested list
 * stored as bytes. It also checks that bytes which do not form a map raise ParamFormatException.
 */
package app.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The key/value encoding that requests, replies and the saved state rest on. */
public class ParamCodecTest {

  @Test
  public void everyValueTypeSurvivesARoundTrip() {
    ParamMap map = new ParamMap();
    map.putInt("i", -7);
    map.putLong("l", 1L << 40);
    map.putBoolean("z", true);
    map.putString("s", "Grüße \u263A");
    map.putBytes("b", new byte[] {0, -1, 42});
    // encodeList runs before put, so the first listed map is a snapshot without "n". The second,
    // empty map yields null for any string key.
    map.putBytes("n", ParamCodec.encodeList(map, new ParamMap()));
    ParamMap back = ParamCodec.decode(ParamCodec.encode(map));
    assertEquals(-7, back.getInt("i", 0));
    assertEquals(1L << 40, back.getLong("l", 0));
    assertTrue(back.getBoolean("z", false));
    // The non-ASCII text checks that strings survive the encoding unchanged.
    assertEquals("Grüße \u263A", back.getStringValue("s"));
    assertArrayEquals(new byte[] {0, -1, 42}, back.getBytes("b"));
    ParamMap[] list = ParamCodec.decodeList(back.getBytes("n"));
    assertEquals(2, list.length);
    assertEquals("Grüße \u263A", list[0].getStringValue("s"));
    assertNull(list[1].getStringValue("s"));
  }

  @Test(expected = ParamFormatException.class)
  public void bytesThatAreNoMapAreRefused() {
    // These eight bytes are not a valid map, so decode must throw ParamFormatException.
    ParamCodec.decode(new byte[] {0, 0, 0, 1, 0, 1, 'k', 'Q'});
  }
}
