/*
 * Reads map metadata from a flatpack archive: first a header tag of key=value lines at a given
 * offset, then every V2LEVEL entry the parser yields, each parsed into a ZoomLevel and added in
 * order. Each tag is read by opening the archive at the entry's offset and scanning its text
 * lines. Keys match case-insensitively, unknown keys and empty values are ignored, and a repeated
 * key keeps its last value. A level is kept only when initZoom can build its projection, corners
 * and scale, and the whole result is null when the header lacks an id or a version.
 */
package app.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MapFileParser
{
    // ### Main entry point  

    public MapInfo readInfo(FlatpackParser parser, ReopenableInputStream aqmSource, long tagOffset, String aqmName) throws IOException
    {
        // Wall-clock start time, stored on the result as loadTime in milliseconds.
        long loadTime = System.currentTimeMillis();

        // Read tag header.        
        MapInfo info = readHeader(aqmSource, tagOffset, aqmName);
        if (info == null)
            return null;
        
        // Read all the V2LEVEL tags.
        FlatpackEntry entry;
        boolean hasMoreTags = true;

        // Process each component in turn.        
        while(hasMoreTags)
        {
            entry = parser.nextEntry();
            // The scan stops at the first entry whose name contains an underscore, as tile entries
            // named "x_y" do, so level tags must come before the tiles; entries with other names
            // are skipped.
            if (entry == null || entry.name == null || entry.name.indexOf("_") != -1)
            {
                hasMoreTags = false;
            }
            else if ("V2LEVEL".equals(entry.name))
            {
                // A level that fails initZoom is dropped, so level indexes in MapInfo count only
                // valid levels.
                ZoomLevel level = readLevel(aqmSource, entry.offset);
                if (level != null)
                    info.addLevel(level);
            }
        }
        
        info.loadTime = System.currentTimeMillis() - loadTime;
        
        return info;
    }

    // ### Private  

    private MapInfo readHeader(ReopenableInputStream aqmSource, long tagOffset, String aqmName) throws IOException
    {
        FlatpackArchive archive = new FlatpackArchive(aqmSource);
        // Lines are read until readLine returns null, that is, until the stream opened at
        // tagOffset ends.
        BufferedReader reader = new BufferedReader(new InputStreamReader(archive.openAt(tagOffset)), 8192);

        MapInfo info = new MapInfo();
        // The map name defaults to the caller's name and is replaced only when the header has a
        // name key.
        info.name = aqmName;
        
        boolean hasMoreLines = true;
        String line;
        int arrow;
        String name, value;
        
        while(hasMoreLines)
        {
            line = reader.readLine();
            if (line == null)
            {
                hasMoreLines = false;
            }
            else if (line.length() > 0)
            {
                // A line needs an '=' after at least one character, so "=x" and lines without '='
                // are ignored. Keys and values are trimmed, so "  id = A1 " sets id to "A1".
                if ((arrow = line.indexOf('=')) > 0)
                {
                    name = line.substring(0, arrow).trim();
                    value = line.substring(arrow + 1).trim();
                    
                    if (value.length() > 0)
                    {
                        parseHeaderField(info, name, value);
                    }
                }
            }
        }
        
        // readInfo returns null for the whole map when this check fails.
        if (isValidHeader(info))
            return info;
        else
            return null;

    }
    
    /**
     * Parses one level tag the same way as the header and returns null if initZoom rejects it; a
     * number field that fails to parse throws NumberFormatException out of readInfo instead of
     * dropping the level.
     */
    private ZoomLevel readLevel(ReopenableInputStream aqmSource, long tagOffset) throws IOException
    {
        FlatpackArchive archive = new FlatpackArchive(aqmSource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(archive.openAt(tagOffset)), 8192);

        ZoomLevel level = new ZoomLevel();
        boolean hasMoreLines = true;
        String line;
        int arrow;
        String name, value;
        
        while(hasMoreLines)
        {
            line = reader.readLine();
            if (line == null)
            {
                hasMoreLines = false;
            }
            else if (line.length() > 0)
            {
                if ((arrow = line.indexOf('=')) > 0)
                {
                    name = line.substring(0, arrow).trim();
                    value = line.substring(arrow + 1).trim();
                    
                    if (value.length() > 0)
                    {
                        parseLevelField(level, name, value);
                    }
                }
            }
        }
        
        if (initZoom(level))
            return level;
        else
            return null;
    }

    /**
     * A non-numeric version throws NumberFormatException to the caller of readInfo.
     */
    private void parseHeaderField(MapInfo info, String name, String value)
    {
        if ("id".equalsIgnoreCase(name))
            info.id = value;
        else if ("name".equalsIgnoreCase(name))
            info.name = value;
        else if ("desc".equalsIgnoreCase(name))
            info.description = value;
        else if ("creator".equalsIgnoreCase(name))
            info.creator = value;
        else if ("software".equalsIgnoreCase(name))
            info.software = value;
        else if ("version".equalsIgnoreCase(name))
            info.version = Integer.parseInt(value);
        else if ("date".equalsIgnoreCase(name))
            info.date = value;
    }

    /**
     * The xt and yt keys set offset, tile ratio, tile size and the inclusive tile ranges; xtmin
     * and xtmax fill tileRangeX.x and .y, and ytmin and ytmax fill tileRangeY.x and .y.
     */
    private void parseLevelField(ZoomLevel level, String name, String value)
    {
        if ("id".equalsIgnoreCase(name))
            level.id = value;
        else if ("name".equalsIgnoreCase(name))
            level.name = value;
        else if ("copyright".equalsIgnoreCase(name))
            level.copyright = value;
        else if ("scale".equalsIgnoreCase(name))
            level.scale = value;
        else if ("datasource".equalsIgnoreCase(name))
            level.datasource = value;
        else if ("background".equalsIgnoreCase(name))
            level.background = value;
        else if ("projection".equalsIgnoreCase(name))
            level.projectionName = value;
        else if ("geoid".equalsIgnoreCase(name))
            level.geoidName = value;
        else if ("xtoffset".equalsIgnoreCase(name))
            level.offset.x = Double.parseDouble(value);
        else if ("ytoffset".equalsIgnoreCase(name))
            level.offset.y = Double.parseDouble(value);
        else if ("xtratio".equalsIgnoreCase(name))
            level.tileRatio.x = Double.parseDouble(value);
        else if ("ytratio".equalsIgnoreCase(name))
            level.tileRatio.y = Double.parseDouble(value);
        else if ("xtsize".equalsIgnoreCase(name))
            level.tileSize.x = Integer.parseInt(value);
        else if ("ytsize".equalsIgnoreCase(name))
            level.tileSize.y = Integer.parseInt(value);
        else if ("xtmin".equalsIgnoreCase(name))
            level.tileRangeX.x = Integer.parseInt(value);
        else if ("xtmax".equalsIgnoreCase(name))
            level.tileRangeX.y = Integer.parseInt(value);
        else if ("ytmin".equalsIgnoreCase(name))
            level.tileRangeY.x = Integer.parseInt(value);
        else if ("ytmax".equalsIgnoreCase(name))
            level.tileRangeY.y = Integer.parseInt(value);
    }
    
    /**
     * Fills in a level's derived fields; any exception from the projection code is logged and
     * turns into false.
     */
    private boolean initZoom(ZoomLevel zoom)
    {
        try
        {
            // A level needs both a name and a projection.
            if (zoom.name == null || zoom.projectionName == null)
                return false;

            // Create projection.
            zoom.projection = ProjectionFactory.create(zoom.projectionName, zoom.geoidName);

            // Apply project offset.
            zoom.projection = CoordinateTransform.transform(zoom.projection, zoom.tileRatio.x, -zoom.tileRatio.y, zoom.offset.x, -zoom.offset.y);
            
            // Set min and max corners.
            if(zoom.tileRangeX.x != 0 || zoom.tileRangeX.y != 0 || zoom.tileRangeY.x != 0 || zoom.tileRangeY.y != 0)
            {
                // Min corner = TL
                zoom.minCorner = (Coordinate)zoom.getProjection().project(zoom.tileRangeX.x, -zoom.tileRangeY.y, Coordinate.create());
                // Max corner = BR
                zoom.maxCorner = (Coordinate)zoom.getProjection().project(zoom.tileRangeX.y + 1, -(zoom.tileRangeY.x-1), Coordinate.create());
            }
            else
            {
                // A range of all zeros means the level has no bounds, so hasBounds is false and
                // contains and getOutline give false and null.
                zoom.minCorner = null;
                zoom.maxCorner = null;
            }
            
            // Map scale.
 
            zoom.mapScale.x = (zoom.tileSize.x * zoom.tileRatio.x);
            // mapScale is tile size times tile ratio on each axis; for example, 256 pixels at
            // ratio 2.0 gives 512.
            zoom.mapScale.y = (zoom.tileSize.y * zoom.tileRatio.y);
            
            return true;
        }
        catch (Throwable error)
        {
            ErrorReporter.error(this, "_parseZoom", "Failed to load map: " + ErrorReporter.describe(error));
            
            return false;
        }
    }
    
    private boolean isValidHeader(MapInfo info)
    {
        // A version of 0 means the version key was absent, since MapInfo starts at 0.
        return info.id != null && info.version != 0;        
    }
}
