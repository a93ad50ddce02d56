/*
 * One file of a chunked stream, which turns global offsets into file positions by subtracting its
 * start offset.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileChunk
	extends RandomAccessChannel {


    private final int index;
    private final long offset;

    public FileChunk(File file, boolean readOnlyFallback, int index, long offset)
	    throws IOException {
	super(file, readOnlyFallback);

	this.index = index;
	this.offset = offset;

	// An empty file gets one zero byte, so a chunk is never empty. The write through raf lands at
	// the position the channel just set, because both share one file position.
	if (this.channel.size() == 0) {

	    this.channel.position(0);
	    this.raf.writeByte(0);

	}

    }

    public String toString() {

	String rep;

	try {

	    rep = "[" + offset + " -> " + ( offset + channel.size() ) + "]";

	} catch (IOException ex) {

	    rep = "[" + offset + " -> IOException]";

	}

	return rep;
    }

    public RandomAccessFile getRandomAccessFile(){
	return this.raf;
    }
    
    public int getIndex() {
	return this.index;
    }

    public void seek(long offset) throws IOException {
	this.channel.position(offset - this.offset);
    }

    public long position() throws IOException {
	return this.offset + this.channel.position();
    }

    public boolean contains(long offset) throws IOException {
	// Both ends are inclusive: a chunk at 100 with 50 bytes contains 100 through 150.
	return (offset >= this.offset) && (offset <= this.offset + this.channel.size());
    }

    public long getOffset() {
	return this.offset;
    }

    public long getEnd() throws IOException {
	return this.offset + this.channel.size();
    }


}
