package app.connect;

/**
 * The POI tiles: a point's grid position (millionths of a degree east and north) lies in the
 * tile of key(x, y); tiles span 2^ZOOM grid units (about 0.065 degrees) each way.
 */
public final class TileKeys {

  public static final int ZOOM = 16;

  public static Integer key(int x, int y) {
    return ((x >> ZOOM) & 0xffff) << 16 | ((y >> ZOOM) & 0xffff);
  }
}
