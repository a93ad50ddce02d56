package app.connect;

import java.util.zip.CRC32;

/**
 * Checksums of byte data.
 */
public class HashUtil {

  /** The CRC-32 of the data. */
  public static long hash(byte[] data) {
    CRC32 crc = new CRC32();
    crc.update(data);
    return crc.getValue();
  }
}
