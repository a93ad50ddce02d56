package app.connect;

public class PoiBase {
    public final long id;
    public final int tileX;
    public final int tileY;
    public final int zoom;

    /**
     * gx and gy are kept as tileX and tileY.
     */
    public PoiBase(long id, int gx, int gy, int zoom) {
        this.id = id;
        this.tileX = gx;
        this.tileY = gy;
        this.zoom = zoom;
    }
}
