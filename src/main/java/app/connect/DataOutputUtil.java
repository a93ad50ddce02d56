package app.connect;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes values that DataInputUtil reads back.
 */
public class DataOutputUtil {

  /** Writes the string's UTF-8 length as an int, then its UTF-8 bytes. */
  public static void writeString(DataOutputStream out, String s) throws IOException {
    byte[] data = s.getBytes(StandardCharsets.UTF_8);
    out.writeInt(data.length);
    out.write(data);
  }
}
