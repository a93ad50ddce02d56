/*
 * Maps absolute tile numbers to archive offsets for one level, storing columns relative to offsetX
 * and offsetY.
 */
package app.connect;

public class TileGrid
{
    private long[][] data = null;

    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;
    
    public TileGrid(long[][] data, int width, int height, int offsetX, int offsetY)
    {
        this.data = data;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    public final void release()
    {
        data = null;
    }
    
    public long[][] getData()
    {
        return data;
    }

    /**
     * Returns -1 outside the grid or for an unallocated column, and 0 for an unset slot in an
     * allocated column; with offsetX 10, getValue(11, y) reads column 1.
     */
    public final long getValue(int x, int y)
    {
        x -= offsetX;
        y -= offsetY;
        
        if (x < 0 || y < 0 || x >= width || y >= height || data[x] == null)
            return -1L;        
        else
            return data[x][y];
    }
}
