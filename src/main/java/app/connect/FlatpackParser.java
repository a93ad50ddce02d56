/*
 * Walks a flatpack index. After the nine-character marker it reads the data start and the entry
 * count, then each nextEntry call reads a name and a relative offset. Every field is text ended by
 * a zero byte and is read through a 2048-byte buffer. The same FlatpackEntry is refilled on every
 * call, so a caller that keeps values past the next call must copy them.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.CharBuffer;

public class FlatpackParser
{

    private CharBuffer buffer = CharBuffer.allocate( 30 );
    private InputStream input = null;
    private byte readBuffer[] = new byte[ 2048 ];
    /**
     * bufferPos equal to bufferLimit means the buffer is used up. Both start at 2048, so the first
     * readRawByte fills it.
     */
    private int bufferLimit = 2048;
    private int bufferPos = 2048;
    private long entryCount = 0;
    private long entriesRead = 0;
    private long dataStart = 0;
    private FlatpackEntry currentEntry = null;

    public FlatpackParser( InputStream is )
            throws IOException
    {

        input = is;

        currentEntry = new FlatpackEntry( this );

        try
        {

            // The marker is skipped on the raw input before any buffering, so the first fill
            // starts at the data start field.
            StreamUtil.skip( input, "FLATPACK1".length() );

            dataStart = readNumber();
            entryCount = readNumber();

        }

        catch ( Throwable e )
        {

            // Any failure, NumberFormatException included, closes the input before it is rethrown.
            close();
            throw e;

        }

        entriesRead = 0;

    }

    public final void close()
    {

        try
        {

            if ( input != null )
                input.close();

        }

        catch ( IOException e )
        {
        }

        input = null;
        currentEntry = null;
        buffer = null;

    }

    public FlatpackParser( File file )
            throws IOException
    {

        this( FileStreams.openStream( file ) );

    }

    public final long getEntryCount()
    {

        return entryCount;

    }

    public final FlatpackEntry nextEntry()
            throws IOException
    {

        FlatpackEntry entry = null;

        if ( ( currentEntry != null ) && ( entriesRead < entryCount ) )
        {

            ++entriesRead;

            currentEntry.name = readString();
            // Stored offsets are relative to the data start: with a data start of 500 and a stored
            // 20, the offset is 520.
            currentEntry.offset = dataStart + readNumber();

            entry = currentEntry;

        }

        else if ( currentEntry != null )
        {

            // The first call past the last entry clears and drops the shared entry. That call and
            // every later one return null.
            currentEntry.name = null;
            currentEntry.offset = -1;
            currentEntry = null;

        }

        return entry;

    }

    public final void release()
    {

        close();

    }

    private final long readNumber()
            throws IOException
    {

        return Long.parseLong( readString() );

    }

    private final String readString()
            throws IOException
    {

        int i;

        int ch = 0;
        buffer.rewind();

        // Only bytes above zero are stored. A zero ends the string normally, while the end of
        // input or a negative byte ends the loop and leads to the throw below.
        while ( ( ( i = readRawByte() ) > 0 ) && ( ch < 30 ) )
        {

            buffer.put( (char) i );
            ++ch;

        }

        // The buffer holds 30 chars: a string of 30 or more characters before the zero byte
        // throws, while one of 29 passes.
        if ( ( ch >= 30 ) || ( i != 0 ) ) throw new InvalidDataException( "Failed to read string!" );

        return new String( buffer.array(), 0, buffer.position() );

    }

    private final int readRawByte()
            throws IOException
    {

    	// The value is returned as a signed byte, so input bytes above 127 come back negative, and
    	// -1 also means end of input.
    	byte value = -1;


        if ( bufferPos == bufferLimit )
        {

            // A previous fill shorter than 2048 bytes means the input already ended, so no further
            // read is tried.
            if ( bufferLimit < 2048 )
                return value;

            // A read may return fewer bytes than asked for before the real end, so the buffer is
            // filled until it is full or the input ends.
            bufferLimit = 0;
            bufferPos = 0;

            for ( int n; ( bufferLimit < 2048 ) && ( ( n = input.read( readBuffer, bufferLimit, 2048 - bufferLimit ) ) > 0 ); )
                bufferLimit += n;

            if ( bufferLimit == 0 )
                return value;

        }

        ++bufferPos;
        value = readBuffer[ bufferPos - 1 ];

        return value;

    }

}
