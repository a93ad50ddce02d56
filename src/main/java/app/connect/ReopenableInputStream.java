/*
 * An InputStream that forwards every call to a replaceable inner stream. Subclasses set source in
 * reopen, which must run before the first read because source starts out null.
 */
package app.connect;

import java.io.IOException;
import java.io.InputStream;

public abstract class ReopenableInputStream
	extends InputStream
{

    protected InputStream source = null;

    public abstract void reopen() throws IOException;

    public int read() throws IOException
    {

        return source.read();

    }

    public int read( byte[] b ) throws IOException
    {

        return source.read( b );

    }

    public int read( byte[] b, int off, int len ) throws IOException
    {

        return source.read( b, off, len );

    }

    public long skip( long n ) throws IOException
    {

        // Returns what the inner stream actually skipped, which may be less than n.
        // FlatpackEntryStream checks this to detect a failed seek.
        return source.skip( n );

    }

    public int available() throws IOException
    {

        return source.available();

    }

    public void close() throws IOException
    {
        if ( source != null )
            source.close();

        // Clearing source lets close be called twice and lets reopen start again from nothing.
        source = null;
    }

}
