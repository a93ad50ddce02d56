/*
 * Base for loaders that read a map twice: input is parsed sequentially for tile entries, and
 * source is reopened later for random tile reads.
 */
package app.connect;

import java.io.InputStream;

public abstract class StreamMapLoader extends BaseMapLoader
{
    protected final ReopenableInputStream source;
    protected final InputStream input;
    
    public StreamMapLoader(MapInfo info, InputStream input, ReopenableInputStream source, LoadListener listener)
    {
        super(info, listener);
        this.input = input;
        this.source = source;
    }
}
