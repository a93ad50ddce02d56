package app.connect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class TileLayer
{
    private FlatpackArchive source = null;
    private ArrayList tiles = null;

    public TileLayer(FlatpackArchive source)
    {
        this.source = source;
        this.tiles = new ArrayList();
    }
    
    public void release()
    {
        for(Iterator iter = tiles.iterator(); iter.hasNext();)
            ((TileGrid)iter.next()).release();
        
        tiles.clear();
        tiles = null;
        
        source.close();
        source = null;
    }

    public void addTile(TileGrid grid)
    {
        tiles.add(grid);
    }

    public TileGrid getTile(int level)
    {
        return (TileGrid)tiles.get(level);
    }

    public FlatpackArchive getSource()
    {
        return source;
    }
    
    public InputStream openStream(int x, int y, int level) throws IOException
    {
        InputStream stream = null;
        
        long offset = ((TileGrid)tiles.get(level)).getValue(x, y);
        if (offset > 0L)
        {
            stream = source.openAt(offset);
        }
        
        return stream;
    }
}
