/*
 * Reads the single-level map header format, one tag of key=value lines in which the map's fields
 * and its one zoom level's fields share a block. The level is created and added to the MapInfo
 * before parsing. Once the tag is read, the map's id and name are copied from the level's id and
 * name. The result is null unless an id was given, the version is exactly 1, and initZoom can
 * build the level's projection, corners and scale.
 */
package app.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MapInfoReader
{
    // ### Main entry point  

    public MapInfo readInfo(FlatpackParser parser, ReopenableInputStream aqmSource, long tagOffset) throws IOException
    {
        FlatpackArchive archive = new FlatpackArchive(aqmSource);
        // Lines are read until the stream opened at tagOffset ends; the reader is closed before
        // validation.
        BufferedReader reader = new BufferedReader(new InputStreamReader(archive.openAt(tagOffset)), 8192);

        ZoomLevel zoom = new ZoomLevel();
        MapInfo info = new MapInfo();
        // Added before parsing, so a returned MapInfo has exactly one level, at index 0.
        info.addLevel(zoom);
        
        boolean hasMoreLines = true;
        String line;
        int pos;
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
                // A line needs an '=' after at least one character. Keys and values are trimmed
                // and keys compared case-insensitively; unknown keys and empty values are ignored,
                // and a repeated key keeps its last value.
                if ((pos = line.indexOf('=')) > 0)
                {
                    name = line.substring(0, pos).trim();
                    value = line.substring(pos + 1).trim();
                    
                    if (value.length() > 0)
                    {
                        if ("creator".equalsIgnoreCase(name))
                        {
                            info.creator = value;
                        }
                        else if ("software".equalsIgnoreCase(name))
                        {
                            info.software = value;
                        }
                        else if ("version".equalsIgnoreCase(name))
                        {
                            // A non-numeric value throws NumberFormatException out of readInfo, as
                            // do the numeric level fields below.
                            info.version = Integer.parseInt(value);
                        }
                        else if ("date".equalsIgnoreCase(name))
                        {
                            info.date = value;
                        }
                        else if ("id".equalsIgnoreCase(name))
                        {
                            // id and name are read into the level and become the map's id and name
                            // after parsing.
                            zoom.id = value;
                        }
                        else if ("name".equalsIgnoreCase(name))
                        {
                            zoom.name = value;
                        }
                        else if ("copyright".equalsIgnoreCase(name))
                        {
                            zoom.copyright = value;
                        }
                        else if ("scale".equalsIgnoreCase(name))
                        {
                            zoom.scale = value;
                        }
                        else if ("datasource".equalsIgnoreCase(name))
                        {
                            zoom.datasource = value;
                        }
                        else if ("background".equalsIgnoreCase(name))
                        {
                            zoom.background = value;
                        }
                        else if ("projection".equalsIgnoreCase(name))
                        {
                            zoom.projectionName = value;
                        }
                        else if ("geoid".equalsIgnoreCase(name))
                        {
                            zoom.geoidName = value;
                        }
                        else if ("xtoffset".equalsIgnoreCase(name))
                        {
                            // Offsets and ratios are doubles that initZoom feeds into the
                            // coordinate transform, with the y values negated.
                            zoom.offset.x = Double.parseDouble(value);
                        }
                        else if ("ytoffset".equalsIgnoreCase(name))
                        {
                            zoom.offset.y = Double.parseDouble(value);
                        }
                        else if ("xtratio".equalsIgnoreCase(name))
                        {
                            zoom.tileRatio.x = Double.parseDouble(value);
                        }
                        else if ("ytratio".equalsIgnoreCase(name))
                        {
                            zoom.tileRatio.y = Double.parseDouble(value);
                        }
                        else if ("xtsize".equalsIgnoreCase(name))
                        {
                            // Tile size times ratio gives mapScale; for example, 256 at ratio 2.0
                            // is 512.
                            zoom.tileSize.x = Integer.parseInt(value);
                        }
                        else if ("ytsize".equalsIgnoreCase(name))
                        {
                            zoom.tileSize.y = Integer.parseInt(value);
                        }
                        else if ("xtmin".equalsIgnoreCase(name))
                        {
                            // Inclusive tile index ranges, with the minimum stored in .x and the
                            // maximum in .y.
                            zoom.tileRangeX.x = Integer.parseInt(value);
                        }
                        else if ("xtmax".equalsIgnoreCase(name))
                        {
                            zoom.tileRangeX.y = Integer.parseInt(value);
                        }
                        else if ("ytmin".equalsIgnoreCase(name))
                        {
                            zoom.tileRangeY.x = Integer.parseInt(value);
                        }
                        else if ("ytmax".equalsIgnoreCase(name))
                        {
                            zoom.tileRangeY.y = Integer.parseInt(value);
                        }
                    }
                }
            }
        }

        reader.close();
        
        info.id = zoom.id;
        info.name = zoom.name;

        // Only version 1 is accepted here, matching LoaderFactory, which sends version 1 to
        // IndexedTileLoader. The checks short-circuit, so initZoom runs only when the id and
        // version pass.
        if (info.id == null || info.version != 1 || !initZoom(zoom))
            return null;
        else
            return info;
    }
    
    /**
     * Derives the level's projection, bounds and map scale; it logs the cause and returns false
     * when the name or projection is missing or the projection code throws.
     */
    private boolean initZoom(ZoomLevel zoom)
    {
        try
        {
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
                // Corners are set only when some range value is nonzero. For x 0..3 and y 2..5,
                // they are projected from tile positions (0, -5) at the top left and (4, -1) at
                // the bottom right, while all-zero ranges leave the level without bounds.
                zoom.minCorner = null;
                zoom.maxCorner = null;
            }
            
            // Map scale.
 
            zoom.mapScale.x = (zoom.tileSize.x * zoom.tileRatio.x);
            zoom.mapScale.y = (zoom.tileSize.y * zoom.tileRatio.y);
            
            return true;
        }
        catch (Throwable error)
        {
            ErrorReporter.error(this, "_parseZoom", "Failed to load map: " + ErrorReporter.describe(error));
            
            return false;
        }
    }
}
