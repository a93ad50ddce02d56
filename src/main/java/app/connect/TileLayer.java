/*
 * Pairs the archive holding tile data with one TileGrid per zoom level, indexed in the order the
 * grids were added, and opens tile streams by looking up their offsets.
 */
package app.connect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class TileLayer
{
    private FlatpackArchive source = null;
    private ArrayList grids = null;

    public TileLayer(FlatpackArchive source)
    {
        this.source = source;
        this.grids = new ArrayList();
    }
    
    /**
     * Releases every grid and closes the archive; the layer cannot be used afterwards.
     */
    public void release()
    {
        for(Iterator iter = grids.iterator(); iter.hasNext();)
            ((TileGrid)iter.next()).release();
        
        grids.clear();
        grids = null;
        
        source.close();
        source = null;
    }

    public void addGrid(TileGrid grid)
    {
        grids.add(grid);
    }

    public TileGrid getGrid(int level)
    {
        return (TileGrid)grids.get(level);
    }

    public FlatpackArchive getSource()
    {
        return source;
    }
    
    public InputStream openStream(int x, int y, int level) throws IOException
    {
        InputStream stream = null;
        
        long offset = ((TileGrid)grids.get(level)).getValue(x, y);
        // Offsets of 0 or less mean no tile, and the result is then null: -1 comes from outside
        // the grid or from a missing column, and 0 from a slot that was never filled.
        if (offset > 0L)
        {
            stream = source.openAt(offset);
        }
        
        return stream;
    }
}
