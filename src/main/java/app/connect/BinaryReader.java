/*
 * Declares sequential reads of single bytes, two- and four-byte integers in either byte order,
 * whole buffers and little-endian doubles, plus skipping ahead.
 */
package app.connect;

import java.io.IOException;

/** Reads binary values in either byte order. */
public interface BinaryReader {
  void skip(int count) throws IOException;

  int readIntBE() throws IOException;

  int readIntLE() throws IOException;

  long readUnsignedIntLE() throws IOException;

  int readUnsignedShortLE() throws IOException;

  int readByte() throws IOException;

  short readUnsignedByte() throws IOException;

  byte[] readFully(byte[] buffer) throws IOException;

  double readDoubleLE() throws IOException;
}
