package app.connect;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads values written by DataOutputUtil.
 */
public class DataInputUtil {

  /** Reads a string of length UTF-8 bytes (its length prefix already read). */
  public static String readString(DataInputStream in, int length) throws IOException {
    byte[] data = new byte[length];
    in.readFully(data);
    return new String(data, StandardCharsets.UTF_8);
  }
}
