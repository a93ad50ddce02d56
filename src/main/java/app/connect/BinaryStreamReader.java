/*
 * Wraps the stream in a DataInputStream, which reads big-endian, so each little-endian method
 * reads big-endian and then reverses the bytes.
 */
package app.connect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads binary values from a stream; an early end of the stream throws EOFException. */
public class BinaryStreamReader implements BinaryReader {

  private final DataInputStream in;

  public BinaryStreamReader(InputStream in) {
    this.in = new DataInputStream(in);
  }

  @Override
  public void skip(int count) throws IOException {
    // Reads into a throwaway buffer, so an early end throws EOFException instead of skipping fewer
    // bytes.
    in.readFully(new byte[count]);
  }

  @Override
  public int readIntBE() throws IOException {
    return in.readInt();
  }

  @Override
  public int readIntLE() throws IOException {
    // Example: bytes 01 00 00 00 read big-endian as 0x01000000, and reversing gives 1.
    return Integer.reverseBytes(in.readInt());
  }

  @Override
  public long readUnsignedIntLE() throws IOException {
    // Masking with 0xFFFFFFFFL keeps all 32 bits as a non-negative long, so -1 becomes 4294967295.
    return readIntLE() & 0xFFFFFFFFL;
  }

  @Override
  public int readUnsignedShortLE() throws IOException {
    // The two bytes are swapped, then masked to 0..65535 so the short's sign is dropped.
    return Short.reverseBytes(in.readShort()) & 0xFFFF;
  }

  @Override
  public int readByte() throws IOException {
    return in.readUnsignedByte();
  }

  @Override
  public short readUnsignedByte() throws IOException {
    return (short) in.readUnsignedByte();
  }

  @Override
  public byte[] readFully(byte[] buffer) throws IOException {
    in.readFully(buffer);
    return buffer;
  }

  @Override
  public double readDoubleLE() throws IOException {
    return Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
  }

  public void close() throws IOException {
    in.close();
  }
}
