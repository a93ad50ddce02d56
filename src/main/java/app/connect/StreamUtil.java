package app.connect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading whole blocks from streams.
 */
public class StreamUtil {

  /** Fills the buffer from the stream and returns it; the stream ending first throws EOFException. */
  public static byte[] readFully(InputStream in, byte[] buffer) throws IOException {
    new DataInputStream(in).readFully(buffer);
    return buffer;
  }

  /** Skips count bytes; the stream ending first throws EOFException. */
  public static void skip(InputStream in, int count) throws IOException {
    readFully(in, new byte[count]);
  }
}
