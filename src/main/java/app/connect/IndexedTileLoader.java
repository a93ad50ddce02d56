/*
 * Loads the tile offsets of a single zoom level from a flatpack stream and wraps them in a
 * TileLayer that reads tiles through the reopenable source. A saved index beside the map file is
 * tried first, and the stream parse is skipped only when that index yields exactly one grid. A
 * freshly parsed grid is written back as the index unless loading was cancelled. Entries report
 * progress to the listener as they are read. Any failure releases the parser, is reported and
 * passed to onError, and is then rethrown.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IndexedTileLoader extends StreamMapLoader
{
    /**
     * Map file whose path names the saved index; null disables both reading and writing the index.
     */
    private final File file;
    
    // ### Constructors  

    public IndexedTileLoader(File file, MapInfo info, InputStream input, ReopenableInputStream source, LoadListener listener)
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
            TileGrid grid = null;
    
            if (file != null)
            {
                ArrayList grids = tileIndex.readIndex(file.getAbsolutePath());
                // An index holding zero or several grids is ignored, and the tiles are reparsed
                // from the stream.
                if (grids != null && grids.size() == 1)
                    grid = (TileGrid)grids.get(0);
            }
            
            if (grid == null)
            {
                parser = new FlatpackParser(input);
                long[][] data = null;
                // Only the last level added to the MapInfo is loaded; getLastLevel throws if it
                // holds no levels.
                ZoomLevel zoom = ((MapInfo)info).getLastLevel();
                FlatpackEntry entry = null;
                int x = 0, y = 0;
                boolean hasMoreTiles = true;
                int pos = 0;

                // Get index size.
                float totalSize = parser.getEntryCount();
                long completedWork = 0L, pendingWork = 0L;
                
                // Load all tiles at the last zoom level.
                int tilesX = zoom.tileRangeX.y - zoom.tileRangeX.x + 1;
                int tilesY = zoom.tileRangeY.y - zoom.tileRangeY.x + 1;
                    
                // Columns start as null and are allocated only when a tile lands in them, so empty
                // columns later read back as missing.
                data = new long[tilesX][];
                
                while(hasMoreTiles && !cancelled)
                {
                    entry = parser.nextEntry();
                    if (entry == null || entry.name == null)
                    {
                        hasMoreTiles = false;
                    }
                    else if ((pos = entry.name.indexOf('_')) > 0)
                    {
                        // Entry names of the form "x_y" carry absolute tile numbers, and
                        // subtracting the range minimum turns them into array indexes: with xtmin
                        // 10 and ytmin 4, the entry "11_5" lands at [1][1]. Names with no
                        // underscore, or with one at the start, are skipped but still count toward
                        // progress.
                        x = Integer.parseInt(entry.name.substring(0, pos)) - zoom.tileRangeX.x;
                        y = Integer.parseInt(entry.name.substring(pos + 1)) - zoom.tileRangeY.x;
        
                        // Tiles outside the level's range are dropped.
                        if (x >= 0 && y >= 0 && x < tilesX && y < tilesY)
                        {
                            if (data[x] == null)
                            {
                                data[x] = new long[tilesY];
                            }
                            data[x][y] = entry.offset;
                        }
                    }
                    
                    if (listener != null)
                    {
                        // Progress is reported once more than 500 entries are pending. The first
                        // report comes on the 502nd entry with 501 completed, so out of 10000
                        // entries it reads about 0.05, and the fraction lags by the entries read
                        // since the last report.
                        if (pendingWork > 500L)
                        {
                            completedWork += pendingWork;
                            pendingWork = 0L;
                            listener.onProgress((MapInfo)info, (completedWork / totalSize));
                        }
                        pendingWork++;                  
                    }
                }
                
                // The sequential parser is done once the grid is built; later tile reads go
                // through the archive opened on source.
                parser.release();
                
                grid = new TileGrid(data, tilesX, tilesY, zoom.tileRangeX.x, zoom.tileRangeY.x);
                
                if (file != null && !cancelled)
                {
                    ArrayList grids = new ArrayList();
                    grids.add(grid);
    
                    tileIndex.writeIndex(file.getAbsolutePath(), grids);
                }
            }
                    
            // Covers cancellation both during the parse and before it; no layer is built, and
            // cleanup runs in place of onLoaded.
            if (cancelled)
            {
                cleanup();
                
                return null;
            }
    
            // Create tile layer.
            TileLayer layer = new TileLayer(new FlatpackArchive(source));
            layer.addGrid(grid);
            
            onLoaded(layer);
        
            return layer;
        }
        catch (Throwable error)
        {
            // Releases the parser when the failure happened while parsing.
            if (parser != null)
                parser.release();

            ErrorReporter.reportException(this, error, "load");
            
            onError(error);
            
            throw error;
        }
    }    
        
    // ### BaseMapLoader implementation

    @Override
    public Object load() throws IOException
    {
        return loadTiles();
    }
}
