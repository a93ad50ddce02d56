/*
 * Turns numbers into bytes, high byte first.
 */
package app.connect;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes numbers big-endian (network order).
 */
public class StreamWriter {

  public static void writeInt(OutputStream out, int value) throws IOException {
    out.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
  }

  public static byte[] longToBytes(long value) {
    byte[] bytes = new byte[8];
    // Fills the array from index 7 down, shifting eight bits each step. For example, 258 (0x102)
    // gives bytes[7]=2, bytes[6]=1 and zeros elsewhere.
    for (int i = 7; i >= 0; i--, value >>>= 8) {
      bytes[i] = (byte) value;
    }
    return bytes;
  }
}
