package app.connect;

public class Poi extends PoiBase {
    private Position cachedMarker = null;
    public final String label;
    public final boolean active;

    public Poi(long id, int gx, int gy, int zoom, String label, boolean active) {
        super(id, gx, gy, zoom);

        this.label = label;
        this.active = active;
    }

    /**
     * Converts tileX and tileY once and reuses that position on later calls. zoom plays no part in
     * it.
     */
    public Position getMarker() {
        if (this.cachedMarker != null) {
            return this.cachedMarker;
        } else {
            Position position = Coordinate.fromGrid(this.tileX, this.tileY);
            this.cachedMarker = position;
            return position;
        }
    }
}
