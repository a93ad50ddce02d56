/*
 * A reopenable stream over one file: each reopen closes any stream that is open and opens a new
 * one on the same file.
 */
package app.connect;

import java.io.File;
import java.io.IOException;

public class FileInputStreamSource
	extends ReopenableInputStream
{

    private File file = null;

    public FileInputStreamSource( File file )
    {
        this.file = file;
    }
    
    public void reopen() throws IOException
    {

        if ( source != null )
            source.close();

        source = FileStreams.openStream( file );
        
    }

}
