/*
 * Adds writes, a length change and extend to ReadableStream. extend returns the current end, and
 * ChunkedFileChannel may start a new chunk first.
 */
package app.connect;

import java.io.IOException;

public interface SeekableStream extends ReadableStream {

    long extend() throws IOException;

    void writeByte(int b) throws IOException;

    void setLength(long len) throws IOException;

    void writeBytes(byte[] buf) throws IOException;

    void writeBytesRange(byte[] buf, int off, int len) throws IOException;

    void writeInt(int i) throws IOException;

    void writeLong(long i) throws IOException;

}
