/*
 * Holds a map's header fields and its zoom levels in the order they were added; levels are reached
 * by index or as the first or last.
 */
package app.connect;

import java.util.ArrayList;

public class MapInfo
{
    /**
     * Untyped list of ZoomLevel; the getters cast each element.
     */
    private final ArrayList levels = new ArrayList();

    /**
     * 0 means unset, and the parsers treat it as invalid.
     */
    public int version = 0;
    public String id = null;
    public String name = null;
    public String description = null;
    public String date = null;
    public String creator = null;
    public String software = null;
    public long loadTime = 0; 
    
    private int selectedLevel = 0;

    public void clearLevels()
    {
        levels.clear();
    }
    
    @Override
    public final String toString()
    {
        return name;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        boolean eq = false;
        
        if (o instanceof MapInfo)
        {
            MapInfo info = (MapInfo)o;
            
            // Two infos are equal when both id and name match; all other fields are ignored.
            eq = (id.equals(info.id) && name.equals(info.name));
        }
        
        return eq;
    }

    public final int getLevelCount()
    {
        return levels.size();
    }

    public final ZoomLevel getFirstLevel()
    {
        return (ZoomLevel)levels.get(0);
    }

    public final ZoomLevel getLastLevel()
    {
        // Throws IndexOutOfBoundsException when no level has been added, as does getFirstLevel.
        return (ZoomLevel)levels.get(levels.size() - 1);
    }
    
    public final ZoomLevel getLevel(int index)
    {
        return (ZoomLevel)levels.get(index);
    }
    
    public final void addLevel(ZoomLevel level)
    {
        levels.add(level);
    }
}
