/*
 * Joins a base file and its numbered siblings into one seekable stream whose global positions run
 * through the chunks in index order, each chunk starting where the previous one ends. seekTo
 * selects the chunk holding an offset and positions it, and reads and writes then go to that
 * chunk's file. extend starts a new numbered chunk once the last one passes the size limit.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class ChunkedFileChannel implements SeekableStream {

    private final String basePath;

    private final ArrayList<FileChunk> chunks = new ArrayList<FileChunk>();
    /**
     * While this is true only one chunk exists, so seekTo skips the chunk lookup.
     */
    private boolean singleChunk = true;
    private FileChunk currentChunk = null;
    /**
     * Every read and write uses this file. After construction only seekTo changes it, so a chunk
     * added by extend is not used until a seek reaches it.
     */
    private RandomAccessFile currentFile = null;

    public ChunkedFileChannel(String chunksBasePath) throws IOException {

        basePath = chunksBasePath;

        // add initial chunk if any
        FileChunk chunk = new FileChunk(new File(basePath), false, 0, 0);
        chunks.add(chunk);
        currentChunk = chunk;
        currentFile = chunk.getRandomAccessFile();
        singleChunk = true;

        // FileChunk writes one zero byte into an empty file, so even an empty base chunk has size
        // 1 and the next chunk starts at offset 1.
        long chunkOffset = chunk.size();

        int chunkIndex = 1;
        // Scanning stops at the first missing index: with base, base1 and base3 present, base3 is
        // never opened.
        File chunkFile = new File(basePath + Integer.toString(chunkIndex));

        // add others chunks if any
        while (FileUtil.isFile(chunkFile)) {

            chunk = new FileChunk(chunkFile, false, chunkIndex, chunkOffset);
            chunks.add(chunk);
            ++chunkIndex;

            chunkOffset += chunk.size();
            chunkFile = new File(basePath + StringUtil.valueOf(chunkIndex));
            singleChunk = false;

        }

        // dump channel info
        for (FileChunk c : chunks) {

            Logger.info(this,
                     " - chunk #" + c.getIndex() + ", size: " + c.size() + "B (" + FileStreams.formatSize(c.size()) + "), positions: #" + c.getOffset() + " to #" + c.getEnd());

        }

    }

    @Override
    public void close() throws IOException {

        for (FileChunk chunk : chunks)
            chunk.close();

    }

    @Override
    public long size() throws IOException {
        // Chunks are contiguous, so the last end is the total length: with chunks of 100 and 50
        // bytes it is 150.
        return chunks.get(chunks.size() - 1).getEnd();
    }

    @Override
    public void seek(long offset) throws IOException {
        seekTo(offset);
    }

    @Override
    public long position() throws IOException {
        return currentChunk.position();
    }

    public void setLength(long len) throws IOException {
        throw new IOException("Unsupported operation: setLength");
    }

    public void seekTo(long offset) throws IOException {

        // contains includes a chunk's end. With chunks 0 to 100 and 100 to 150, an offset of 100
        // stays at the end of the first chunk. An offset past the last end makes findChunk throw
        // and leaves the current chunk as it was.
        if (!singleChunk && !currentChunk.contains(offset)) {

            currentChunk = findChunk(offset);
            currentFile = currentChunk.getRandomAccessFile();

        }

        currentChunk.seek(offset);

    }

    /**
     * This skips the chunk check. The global offset is only shifted by the current chunk's start.
     */
    public void seekWithinChunk(long offset) throws IOException {
        currentChunk.seek(offset);
    }

    private FileChunk findChunk(long pos) throws IOException {

        for (FileChunk c : chunks)
            if (c.contains(pos))
                return c;

        throw new IOException("no channel chunk found for position #" + pos + " (last position is #" + chunks.get(chunks.size() - 1).getEnd() + ")");

    }

    @Override
    public long extend() throws IOException {

        final FileChunk chunk = chunks.get(chunks.size() - 1);

        long end = 0;

        // a new chunk is started once the last one exceeds 2GB - 1MB
        if (chunk.size() <= 2146435071L) {

            // still room in last chunk
            end = chunk.getEnd();

        } else {

            final int chunkIndex = chunk.getIndex() + 1;
            final long chunkOffset = chunk.getEnd();

            final File chunkFile = new File(basePath + StringUtil.valueOf(chunkIndex));

            Logger.debug(this, "creating new channel chunk (last size: " + chunk.size() + "B, new index: #" + chunkIndex + ", new offset: #" + chunkOffset + ")");

            // create the chunk
            final FileChunk newChunk = new FileChunk(chunkFile, false, chunkIndex, chunkOffset);
            chunks.add(newChunk);
            singleChunk = false;

            end = newChunk.getEnd();

        }

        return end;

    }

    /* reads/writes */

    public int readBytes(byte[] b, int off, int len) throws IOException {
        // Reads and writes stay in the current chunk's file and do not continue into the next
        // chunk, so crossing a boundary needs another seekTo.
        return currentFile.read(b, off, len);
    }

    public void readFully(byte[] buf, int off, int len) throws IOException {
        currentFile.readFully(buf, off, len);
    }

    public int readByte() throws IOException {
        return currentFile.read();
    }

    public int readInt() throws IOException {
        return currentFile.readInt();
    }

    public long readLong() throws IOException {
        return currentFile.readLong();
    }

    public void writeBytes(byte[] b) throws IOException {
        currentFile.write(b);
    }

    public void writeBytesRange(byte[] b, int off, int len) throws IOException {
        currentFile.write(b, off, len);
    }

    public void writeByte(int b) throws IOException {
        currentFile.write(b);
    }

    public void writeInt(int i) throws IOException {
        currentFile.writeInt(i);
    }

    public void writeLong(long i) throws IOException {
        currentFile.writeLong(i);
    }

}
