/*
 * Loads the tile offsets of every zoom level from a flatpack stream in which each level's tiles
 * follow an entry whose name starts with '@', and wraps the grids in a TileLayer over the
 * reopenable source. A readable saved index beside the map file is used as it is. Otherwise the
 * stream is parsed group by group, the nth group going to the nth level in MapInfo, and the grids
 * are saved as the index unless loading was cancelled. Cancellation yields null after cleanup,
 * while a failure releases the parser, is reported and passed to onError, and is rethrown.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class TextTileLoader extends StreamMapLoader
{
    private final File file;
    
    /**
     * The progress counters are fields so that they keep counting across every group readGrid
     * reads, and the fraction covers the whole stream.
     */
    private float totalSize = 0.0f;
    private long completedWork = 0;
    private long pendingWork = 0;
    
    // ### Constructors  

    public TextTileLoader(File file, MapInfo info, InputStream input, ReopenableInputStream source, LoadListener listener)
    {
        super(info,input, source, listener);
        this.file = file;
    }

    // ### loadTiles
    
    public TileLayer loadTiles() throws IOException
    {
        FlatpackParser parser = null;
        try
        {
            begin();

            TileIndex tileIndex = new TileIndex();
            ArrayList grids = null;
    
            if (file != null)
                grids = tileIndex.readIndex(file.getAbsolutePath());
            
            // Any readable index is accepted whatever its grid count; null means there was no
            // index or the read failed.
            if (grids == null)
            {
                parser = new FlatpackParser(input);
    
                grids = new ArrayList();
                
                // Get index size.
                totalSize = parser.getEntryCount();
                completedWork = 0;
                pendingWork = 0;
                
                boolean hasMoreTiles = true;
                int currentLevel = 0;
                // Entries before the first '@' entry are skipped.
                FlatpackEntry entry = parser.nextEntry();
                
                while(hasMoreTiles && !cancelled)
                {
                    // Read start of next tile group, if any.
                    while(entry != null && entry.name != null && !entry.name.startsWith("@"))
                        entry = parser.nextEntry();
                    
                    if (entry == null || entry.name == null)
                    {
                        hasMoreTiles = false;
                    }
                    else
                    {
                        // Groups map to levels by position, so the first '@' group goes to level
                        // 0; a group whose read is cancelled adds no grid.
                        TileGrid grid = readGrid(((MapInfo)info).getLevel(currentLevel), parser);
                        if (grid != null)
                            grids.add(grid);
                        currentLevel++;
                    }
                }
                
                parser.release();
                
                if (file != null && !cancelled)
                {
                    tileIndex.writeIndex(file.getAbsolutePath(), grids);
                }
            }
                    
            if (cancelled)
            {
                cleanup();
                
                return null;
            }
    
            // Create tile layer.
            TileLayer layer = new TileLayer(new FlatpackArchive(source));
            // Grids are added in list order, so TileLayer level n is the nth grid.
            for(Iterator iter = grids.iterator(); iter.hasNext();)
                layer.addGrid((TileGrid)iter.next());
            
            onLoaded(layer);
        
            return layer;
        }
        catch (Throwable error)
        {
            if (parser != null)
                parser.release();

            ErrorReporter.reportException(this, error, "load");
            
            onError(error);
            
            throw error;
        }
    }
    
    /**
     * Collects the "x_y" entries of one group into a grid for the given level, stopping at the end
     * of the entries or at the next '@' entry, which it consumes. Tile names are made relative to
     * the level's minimum tile, so with xtmin 10 and ytmin 4 the entry "11_5" goes to column 1,
     * row 1, and tiles outside the range are dropped. Returns null when cancelled.
     */
    private final TileGrid readGrid(ZoomLevel zoom, FlatpackParser parser) throws IOException
    {
        int x, y;
        int pos;
        FlatpackEntry entry;
        boolean hasMoreTiles = true;
        int tilesX = zoom.tileRangeX.y - zoom.tileRangeX.x + 1;
        int tilesY = zoom.tileRangeY.y - zoom.tileRangeY.x + 1;
        // Columns are allocated only when a tile lands in them.
        long[][] data = new long[tilesX][];
        
        while(hasMoreTiles && !cancelled)
        {
            entry = parser.nextEntry();
            if (entry == null || entry.name == null)
            {
                hasMoreTiles = false;
            }
            else if ((pos = entry.name.indexOf('_')) > 0)
            {
                x = Integer.parseInt(entry.name.substring(0, pos)) - zoom.tileRangeX.x;
                y = Integer.parseInt(entry.name.substring(pos + 1)) - zoom.tileRangeY.x;
    
                if (x >= 0 && y >= 0 && x < tilesX && y < tilesY)
                {
                    if (data[x] == null)
                    {
                        data[x] = new long[tilesY];
                    }
                    data[x][y] = entry.offset;
                }
            }
            else if (entry.name.startsWith("@"))
            {
                hasMoreTiles = false;
            }
            
            if (listener != null)
            {
                // Reports once more than 500 entries are pending, as completed entries divided by
                // the total entry count.
                if (pendingWork > 500L)
                {
                    completedWork += pendingWork;
                    pendingWork = 0L;
                    listener.onProgress((MapInfo)info, (completedWork / totalSize));
                }
                pendingWork++;                  
            }
        }

        if (cancelled)
            return null;
        else
            return new TileGrid(data, tilesX, tilesY, zoom.tileRangeX.x, zoom.tileRangeY.x);
    }
        
    // ### BaseMapLoader implementation

    @Override
    public Object load() throws IOException
    {
        return loadTiles();
    }
}
