/*
 * Holds one zoom level's descriptive fields as parsed from a level tag, its tile geometry, and the
 * projection, corners and map scale derived from them. Bounds exist only when both corners are
 * set, and they drive contains and the lazily built outline.
 */
package app.connect;

public class ZoomLevel
{
    // ### Variables
    
    public String id = null;
    public String name = null;
    public String scale = null;
    public String datasource = null;
    public String copyright = null;
    public String background = null;
    public String projectionName = null;
    public String geoidName = null;

    public Projection projection = null;

    public final IntPoint tileSize = new IntPoint(0, 0);
    /**
     * The defaults of 1.0 and 0.0 leave the transform unscaled and unshifted when the ratio or
     * offset keys are absent.
     */
    public final DoublePoint tileRatio = new DoublePoint(1.0, 1.0);
    public final DoublePoint mapScale = new DoublePoint(1.0, 1.0);
    public final DoublePoint offset = new DoublePoint(0.0, 0.0);
    public final IntPoint tileRangeX = new IntPoint(0, 0);
    public final IntPoint tileRangeY = new IntPoint(0, 0);

    public Coordinate minCorner = null;  // TL - Top left.
    public Coordinate maxCorner = null;  // BR - Bottom right.
    
    private Polygon outline = null;
    
    // ### Methods
    
    @Override
    public final String toString()
    {
        return scale;
    }
    
    public boolean contains(Position position)
    {
        // The y test runs from maxCorner up to minCorner because the top-left corner carries the
        // larger y. All edges are inclusive, and the result is false without bounds or a position.
        return (position != null && hasBounds() && 
                position.getX() >= minCorner.getX() && position.getX() <= maxCorner.getX() &&
                position.getY() >= maxCorner.getY() && position.getY() <= minCorner.getY());
    }
    
    public boolean hasBounds()
    {
        return (minCorner != null && maxCorner != null);
    }
    
    public Polygon getOutline()
    {
        // Built once and cached, with the corners in order top-left, top-right, bottom-right,
        // bottom-left; it stays null while the level has no bounds.
        if (outline == null && hasBounds())
        {
            PolygonBuilder builder = new PolygonBuilder();
            builder.add(minCorner);
            builder.add(new Coordinate(maxCorner.getX(), minCorner.getY()));
            builder.add(maxCorner);
            builder.add(new Coordinate(minCorner.getX(), maxCorner.getY()));
            builder.close();
            
            outline = new Polygon(builder);
        }
        
        return outline;
    }
    
    public Projection getProjection()
    {
        return projection;
    }
}
