/*
 * Reads one entry at a time from a reopenable source, bounded by the length in the entry's header.
 * seekTo moves forward by skipping and backward by reopening the source, then parses a
 * zero-terminated decimal length. read and skip then stop after that many bytes.
 */
package app.connect;

import java.io.IOException;
import java.io.InputStream;
import java.nio.CharBuffer;

public class FlatpackEntryStream
	extends InputStream
{

    private CharBuffer lengthBuffer = CharBuffer.allocate( 30 );
    private ReopenableInputStream source = null;
    private int remaining = 0;
    /**
     * This counts bytes consumed since the first zero byte after the marker. Starting at
     * Long.MAX_VALUE sends the first seekTo down the reopen path.
     */
    private long position = Long.MAX_VALUE;

    public FlatpackEntryStream( ReopenableInputStream is )
    {

        source = is;

    }

    public void release()
    {

        try
        {

            if ( source != null )
                source.close();

        }

        catch ( Exception e )
        {
        }

        source = null;
        lengthBuffer = null;

    }

    public FlatpackEntryStream seekTo( long offset ) throws IOException
    {

        if ( offset > position )
            position += source.skip( offset - position );

        else if ( offset < position )
        {

            // The marker is skipped, then every byte up to and including the next zero byte, and
            // offsets are counted from the byte after it.
            source.reopen();
            source.skip( "FLATPACK1".length() );

            while ( source.read() > 0 );

            position = source.skip( offset );

        }

        // A short skip on either path leaves position below offset and raises
        // InvalidDataException.
        if ( position == offset )
            remaining = (int) readHeader();

        else throw new InvalidDataException( "Failed to skip to offset #" + offset + "!" );

        return this;

    }

    private long readHeader() throws IOException
    {

        int i;

        int ch = 0;
        lengthBuffer.rewind();

        while (
                ( ( i = source.read() ) > 0 )
                && ( ch < 30 )
                )
        {

            lengthBuffer.put( (char) i );
            ++ch;

        }

        // The extra one counts the zero terminator. For header bytes '1', '2', '8', 0 the loop
        // ends with ch 3, position grows by 4, and the length is 128.
        position += ch + 1;

        // Reaching 30 characters, or the end of input (-1) before a zero byte, throws. At most 29
        // digits fit.
        if ( ( ch >= 30 ) || ( i != 0 ) ) throw new InvalidDataException( "Cannot find next offset!" );

        // A zero byte straight away gives an empty string, which makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong( new String( lengthBuffer.array(), 0, lengthBuffer.position() ) );

    }

    public int read() throws IOException
    {

        final int ch;

        if ( remaining > 0 )
        {

            ch = source.read();

            // At an early end of input (-1) nothing was consumed.
            if ( ch >= 0 )
            {
                --remaining;
                ++position;
            }

        }

        else ch = -1;

        return ch;

    }

    public int read( byte b[], int off, int len ) throws IOException
    {

        if ( b == null )
            throw new NullPointerException();

        else if ( off < 0 || len < 0 || len > b.length - off )
            throw new IndexOutOfBoundsException();

        else if ( len == 0 )
            return 0;

        else if ( remaining <= 0 )
            return -1;

        else
        {

            final int c;

            // Capping the request at remaining keeps the read inside the current entry.
            int sz = Math.min( len, remaining );

            c = source.read( b, off, sz );

            if ( c > 0 )
            {
                remaining -= c;
                position += c;
            }

            return c;

        }

    }

    public long skip( long n ) throws IOException
    {

        // A zero or negative n, or an entry with nothing left, skips nothing and returns 0.
        long sz = Math.min( n, remaining ), d = 0;

        if ( sz > 0 )
        {

            d = source.skip( sz );

            remaining -= d;
            position += d;

        }

        return d;

    }

    public int available()
    {

        return remaining;

    }

    /**
     * This leaves the shared source open so the archive can seek to other entries; release closes
     * it.
     */
    public void close()
    {
    }

}
