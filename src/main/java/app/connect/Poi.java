package app.connect;

public class Poi extends PoiBase {
    private Position cachedMarker = null;
    public final String label;
    public final boolean active;
    /** The grid position as PoiRequests sends it for a new point. */
    public final double x;
    public final double y;
    /** The point as the server sent it, or null. */
    byte[] encoded = null;

    public Poi(long id, int gx, int gy, int zoom, String label, boolean active) {
        super(id, gx, gy, zoom);

        this.label = label;
        this.active = active;
        this.x = gx;
        this.y = gy;
    }

    /**
     * A point as the server sends it: "i" id, "g" and "h" grid position, "d" its data with "n"
     * the label. A point without data was deleted, and is not active.
     */
    public Poi(byte[] data) {
        this(ParamCodec.decode(data));
        this.encoded = data;
    }

    private Poi(ParamMap point) {
        this(point.getLong("i", 0L), point.getInt("g", 0), point.getInt("h", 0), TileKeys.ZOOM,
                ParamCodec.decode(point.getBytes("d")).getStringValue("n"), point.getBytes("d") != null);
    }

    /** A point the server has (it has an id). */
    public boolean isValid() {
        return this.id != 0;
    }

    public boolean hasId() {
        return this.id != 0;
    }

    /**
     * Converts gridX and gridY once and reuses that position on later calls. zoom plays no part in
     * it.
     */
    public Position getMarker() {
        if (this.cachedMarker != null) {
            return this.cachedMarker;
        } else {
            Position position = Coordinate.fromGrid(this.gridX, this.gridY);
            this.cachedMarker = position;
            return position;
        }
    }
}
