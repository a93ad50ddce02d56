/*
 * Saves and restores tile grids in a binary side file named after the map file plus ".IDX", so
 * tile offsets need not be rebuilt by parsing the map stream. The file holds a grid count, then
 * for each grid its width, height, offsets and column count as ints, then each column as a length
 * int followed by that many longs. Either kind of failure is logged and the index file removed.
 * After a failed read, readIndex returns null so that the caller rebuilds the index.
 */
package app.connect;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class TileIndex
{
    public void writeIndex(String fileName, ArrayList grids)
    {
        DataOutputStream stream = null;

        try
        {
            ErrorReporter.debug(this, "writing index of file '" + fileName + "'");
            stream = FileStreams.openOutput(fileName + ".IDX");

            // DataOutputStream writes big-endian, matching the DataInputStream reads in readIndex.
            stream.writeInt(grids.size());
            for(Iterator iter = grids.iterator(); iter.hasNext();)
            {
                TileGrid grid = (TileGrid) iter.next();
                
                stream.writeInt(grid.width);
                stream.writeInt(grid.height);
                stream.writeInt(grid.offsetX);
                stream.writeInt(grid.offsetY);
    
                long[][] data = grid.getData();
                stream.writeInt(data.length);
    
                for(int idx = 0; idx < data.length; idx++)
                {
                    // Null and empty columns are both written as length 0 and read back as null.
                    if (data[idx] == null || data[idx].length == 0)
                    {
                        stream.writeInt(0);
                    }
                    else
                    {
                        stream.writeInt(data[idx].length);
                        for(int idx2 = 0; idx2 < data[idx].length; idx2++)
                        {
                            stream.writeLong(data[idx][idx2]);
                        }
                    }
                }
            }
    
            stream.close();
        }
        catch(Throwable error)
        {
            // This is only a warning; the caller continues with the grids it already holds.
            ErrorReporter.warning(this, "writeIndex", "Failed to write AQM index: " + ErrorReporter.describe(error));
            cleanupFile(stream, fileName + ".IDX");
        }
    }
    
    /**
     * Returns null when the index is missing, unreadable or corrupt, and otherwise a list that may
     * be empty.
     */
    public ArrayList readIndex(String fileName)
    {
        ArrayList grids = null;
        DataInputStream stream = null;
        
        try
        {
            File indexFile = new File(fileName + ".IDX");
    
            if (FileUtil.isReadable(indexFile))
            {
                ErrorReporter.debug(this, "reading saved index of file '" + fileName + "'");
                grids = new ArrayList();
                long fileLength = indexFile.length();
                stream = FileStreams.openInput(indexFile);
                
                // Counts are bounded by the file size before any array is allocated. A grid takes
                // at least 20 bytes (five ints), a column length at least 4, and a tile 8, so a
                // 100-byte file allows at most 5 grids, 25 columns, or 12 tiles per column.
                // Corrupt counts throw into the catch below.
                int gridCount = readCount(stream, fileLength / 20L);
                for(int idx = 0; idx < gridCount; idx++)
                {
                    int width = stream.readInt();
                    int height = stream.readInt();
                    int offsetX = stream.readInt();
                    int offsetY = stream.readInt();
                    
                    int xTiles = readCount(stream, fileLength / 4L);
                    long data[][] = new long[xTiles][];
                    for(int idx2 = 0; idx2 < xTiles; idx2++)
                    {
                        int length = readCount(stream, fileLength / 8L);
                        if (length == 0)
                        {
                            data[idx2] = null;
                        }
                        else
                        {
                            data[idx2] = new long[length];
                            for(int idx3 = 0; idx3 < length; idx3++)
                            {
                                data[idx2][idx3] = stream.readLong();
                            }
                        }
                    }
                    grids.add(new TileGrid(data, width, height, offsetX, offsetY));
                }
                
                stream.close();
            }
            else
            {
                ErrorReporter.debug(this, "no saved index for file '" + fileName + "'");
            }
        }
        catch(Throwable error)
        {
            // Deleting the bad index means the next load reparses the map and writes a fresh
            // index.
            ErrorReporter.error(this, "readIndex", "Failed to read AQM index: " + ErrorReporter.describe(error));
            cleanupFile(stream, fileName + ".IDX");
            grids = null;
        }
        
        return grids;
    }

    /**
     * Reads an int count and rejects negative values, and values above limit, with an IOException.
     */
    private static int readCount(DataInputStream stream, long limit) throws IOException
    {
        int count = stream.readInt();
        if (count < 0 || count > limit)
            throw new IOException("Invalid entry count in index: " + count);
        return count;
    }

    /**
     * Closes the stream, logging any close error, then removes the index by renaming it to a
     * ".del" name and deleting that; failures here are only logged.
     */
    private void cleanupFile(Closeable stream, String indexFileName)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (Throwable error)
            {
                ErrorReporter.logException(this, error, "stream.close");
            }
        }
        
        try
        {
            File indexFile = new File(indexFileName);
            if (FileUtil.exists(indexFile))
            {
                File delFile = new File(indexFileName + ".del");
                FileUtil.rename(indexFile, delFile);
                FileUtil.delete(delFile);
            }
        }
        catch (Throwable error)
        {
            ErrorReporter.logException(this, error, "_doHandleError");
        }
    }
}
