package app.connect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads numbers big-endian (network order), as StreamWriter writes them.
 */
public class StreamReader {

  /** Reads an int; the stream ending first throws EOFException. */
  public static int readInt(InputStream in) throws IOException {
    return new DataInputStream(in).readInt();
  }

  public static long bytesToLong(byte[] bytes) {
    long value = 0;
    for (int i = 0; i < 8; i++) {
      value = (value << 8) | (bytes[i] & 0xff);
    }
    return value;
  }
}
