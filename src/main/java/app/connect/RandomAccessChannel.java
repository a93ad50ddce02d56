/*
 * Gives seekable read-write access to one file through a RandomAccessFile and its FileChannel,
 * which share one file position, so a seek through the channel applies to reads and writes through
 * raf. open can switch to another file and closes the previous one first. Every stream method
 * catches any Throwable and rethrows it through toIOException, so a call after close, with null
 * fields, fails with NullPointerIOException.
 */
package app.connect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class RandomAccessChannel
	implements SeekableStream {

    
    private File file = null;
    /**
     * Records whether raf was opened in "rw" mode. isWritable also requires an open file.
     */
    private boolean writable = false;

    /**
     * These are protected so FileChunk can write and position directly. Both are null while the
     * channel is closed.
     */
    protected RandomAccessFile raf = null;
    protected FileChannel channel = null;

    /**
     * With readOnlyFallback true, read-write is tried first and read-only is the fallback. With false,
     * only read-write is tried and FileNotFoundException propagates.
     */
    public RandomAccessChannel( File file, boolean readOnlyFallback )
	    throws FileNotFoundException {
	open( file, readOnlyFallback );
    }

    public File getFile() {

	return this.file;

    }

    public void open( File file, boolean readOnlyFallback )
	    throws FileNotFoundException {

	// A failing close is only logged, so the new file is still opened.
	if ( this.file != null ) {

	    try {

		close();

	    } catch ( Throwable e ) {

		Logger.warn(this, "setFile", "failed to close previous channel file: " + Logger.describe(e));

	    }

	}

	// A null file leaves the channel closed after the close above.
	if ( file != null ) {

	    Logger.debug( this, "openning file channel '" + file.getAbsolutePath() + "' (" + FileUtil.length( file ) + "B)" );

	    raf = null;
	    channel = null;

	    if ( readOnlyFallback ) {

		try {

		    // Opening in "rw" creates a missing file. The read-only fallback is taken only when
		    // this throws FileNotFoundException.
		    raf = new RandomAccessFile( file, "rw" );

		    this.file = file;

		    writable = true;

		} catch ( FileNotFoundException e ) {

		    // If read-only opening also fails, FileNotFoundException propagates and file stays
		    // null, so isClosed stays true.
		    raf = new RandomAccessFile( file, "r" );

		    this.file = file;

		    writable = false;

		    Logger.warn(this, "setFile", "file channel '" + file + "' opened in read-only mode");

		}

	    } else {

		raf = new RandomAccessFile( file, "rw" );

		this.file = file;

		writable = true;

	    }

	    channel = raf.getChannel();

	} else {

	    Logger.debug( this, "deleting file channel..." );

	}

    }
    
    public static IOException toIOException(Throwable error)
    {
	
        // Example: a read after close hits a null raf, and the NullPointerException becomes
        // NullPointerIOException. An IOException passes through as it is, and any other error goes
        // to ErrorUtil.
        if ( error instanceof NullPointerException )
            return new NullPointerIOException();
        
        else
            return ( error instanceof IOException ) ?
                    (IOException)error :
            ErrorUtil.toIOException( error );
        
    }
    
    public String getPath() {

	return file != null ? file.getAbsolutePath() : null;

    }
    
    public void close()
	    throws IOException {

	// file is cleared before raf.close, so isClosed is true even if that close throws. Closing raf
	// also closes its channel.
	writable = false;
	file = null;
	channel = null;

	if ( raf != null )
	    raf.close();

	raf = null;

    }

    public boolean isClosed() {

	return file == null;

    }

    public boolean isWritable() {

	return ( file != null ) && writable;

    }


    /* S T R E A M    A C C E S S    M E T H O D S */

    public long size()
	    throws IOException {

	try {

	    return channel.size();

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public long extend()
	    throws IOException {

	try {

	    // No space is added here: extend reports the current size.
	    return channel.size();

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void setLength( long len )
	    throws IOException {

	try {
	    // Growing or truncating through raf changes the size the shared channel reports.
	    raf.setLength( len );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}
    }

    public void seek( long offset )
	    throws IOException {

	try {
	    channel.position( offset );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public long position()
	    throws IOException {

	try {

	    return channel.position();

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public int readBytes( byte[] buf, int off, int len )
	    throws IOException {

	try {

	    return raf.read( buf, off, len );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void readFully( byte[] buf, int off, int len )
	    throws IOException {

	try {

	    raf.readFully( buf, off, len );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public int readByte()
	    throws IOException {

	try {

	    return raf.read();

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public int readInt()
	    throws IOException {

	try {

	    return raf.readInt();

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public long readLong()
	    throws IOException {

	try {

	    return raf.readLong();

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void writeBytes( byte[] buf )
	    throws IOException {

	try {

	    raf.write( buf );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void writeBytesRange( byte[] buf, int off, int len )
	    throws IOException {

	try {

	    raf.write( buf, off, len );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void writeByte( int value )
	    throws IOException {

	try {

	    raf.write( value );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void writeInt( int i )
	    throws IOException {

	try {

	    raf.writeInt( i );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

    public void writeLong( long l )
	    throws IOException {

	try {

	    raf.writeLong( l );

	} catch ( Throwable e ) {

	    throw toIOException( e );

	}

    }

}
