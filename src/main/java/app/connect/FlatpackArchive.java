/*
 * Every openAt returns the same stream object, so opening a second entry moves the stream that an
 * earlier caller still holds. close releases the source, and after that openAt has no stream to
 * use.
 */
package app.connect;

import java.io.File;
import java.io.IOException;

// reads flatpack entries at given offsets through a single reopenable stream
public class FlatpackArchive
{

    private FlatpackEntryStream stream = null;

    public FlatpackArchive( ReopenableInputStream is )
    {

        stream = new FlatpackEntryStream( is );

    }

    public void closeStream()
    {

        if ( stream != null )
            stream.release();

        stream = null;

    }

    public FlatpackArchive( File file )
    {

        this( new FileInputStreamSource( file ) );

    }

    public void close()
    {

        closeStream();

    }

    public FlatpackEntryStream openAt( long offset ) throws IOException
    {

        return stream.seekTo( offset );

    }

}
