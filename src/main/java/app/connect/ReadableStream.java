/*
 * The read side of a seekable stream: positioning, size, and byte, array, int and long reads,
 * implemented by RandomAccessChannel and ChunkedFileChannel.
 */
package app.connect;

import java.io.IOException;

public interface ReadableStream {

    void close() throws IOException;

    long size() throws IOException;

    void seek(long offset) throws IOException;

    int readBytes(byte[] buf, int off, int len) throws IOException;

    void readFully(byte[] buf, int off, int len) throws IOException;

    long position() throws IOException;

    /**
     * In the shown implementations this returns 0 to 255, or -1 at the end of the file.
     */
    int readByte() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

}
