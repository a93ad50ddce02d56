/*
 * Picks the loader for a map by its header version: 1 gets the single-grid IndexedTileLoader, 2
 * gets the multi-level TextTileLoader, and any other version yields null, which callers must
 * check.
 */
package app.connect;

import java.io.File;
import java.io.InputStream;

public class LoaderFactory
{
    // ### Main entry point
    
    public static StreamMapLoader create(File file, MapInfo info, InputStream input, ReopenableInputStream source, LoadListener listener)
    {
        if (info.version == 1)
            return new IndexedTileLoader(file, info, input, source, listener);
        else if (info.version == 2)
            return new TextTileLoader(file, info, input, source, listener);
        else
            return null;
    }
}
