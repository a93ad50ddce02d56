/*
 * One tile of points, holding its zoom, a timestamp, an id, the points and a flag set while a
 * background reload runs.
 */
package app.connect;

import java.util.ArrayList;

public class PoiTile {
    public final int zoom;
    public final long timestamp;
    public final ArrayList pois = new ArrayList<>();
    public final long id;
    public boolean loading = false;

    public PoiTile(int zoom, long timestamp, long id) {
        this.zoom = zoom;
        this.timestamp = timestamp;
        this.id = id;
    }

    /**
     * True once at least timeout ms have passed since timestamp, so a timeout of 0 is always true.
     */
    public boolean isOlderThan(long timeout) {
        return System.currentTimeMillis() - this.timestamp >= timeout;
    }
}
