package app.connect;

public class PoiBase {
    public final long id;
    public final int gridX;
    public final int gridY;
    public final int zoom;

    /**
     * gx and gy are kept as gridX and gridY.
     */
    public PoiBase(long id, int gx, int gy, int zoom) {
        this.id = id;
        this.gridX = gx;
        this.gridY = gy;
        this.zoom = zoom;
    }
}
