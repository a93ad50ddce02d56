package app.connect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Paints a file map's tiles: it picks the zoom level nearest the view's scale and draws each
 * visible tile of it into its place on the surface.
 */
public abstract class MapPainter implements Painter {

  protected static final Logger log = new Logger();
  private static final Paint SMOOTH = new Paint(Paint.FILTER_BITMAP_FLAG);

  protected final FileMap map;
  private boolean released;

  public MapPainter(FileMap map) {
    this.map = map;
  }

  @Override
  public MapItem getMapItem() {
    return map;
  }

  public FileMap getMapSource() {
    return map;
  }

  /** Adds the painter's map to the source's list of maps. */
  public void attachSource(MapSource source) {
    source.add(map);
  }

  /** Stops painting; waits for a paint that is running. */
  public synchronized void release() {
    released = true;
  }

  /** Paints the visible tiles of the level whose pixel size is nearest the surface's. */
  public synchronized void paint(Canvas g, GeoProjection geo) {
    if (released) {
      return;
    }
    int level = 0;
    double best = Double.MAX_VALUE;
    for (int i = 0; i < map.getLevelCount(); i++) {
      Coordinate o = map.getLevelProjection(i).project(0, 0, Coordinate.create());
      Coordinate u = map.getLevelProjection(i).project(1, 0, Coordinate.create());
      double pixel = Math.abs(u.getX() - o.getX()) / map.getLevelTileSize(i).x;
      double distance = Math.abs(Math.log(pixel / geo.scale));
      if (distance < best) {
        best = distance;
        level = i;
      }
    }
    Projection p = map.getLevelProjection(level);
    IntRect r = map.getLevelRect(level);
    Coordinate o = p.project(0, 0, Coordinate.create());
    Coordinate u = p.project(1, 1, Coordinate.create());
    double ux = u.getX() - o.getX();
    double uy = u.getY() - o.getY();
    double x1 = (geo.left - o.getX()) / ux;
    double x2 = (geo.left + geo.width * geo.scale - o.getX()) / ux;
    double y1 = (geo.top - o.getY()) / uy;
    double y2 = (geo.top - geo.height * geo.scale - o.getY()) / uy;
    int left = Math.max(r.left, (int) Math.floor(Math.min(x1, x2)));
    int right = Math.min(r.right, (int) Math.floor(Math.max(x1, x2)));
    int top = Math.max(r.top, (int) Math.floor(Math.min(y1, y2)));
    int bottom = Math.min(r.bottom, (int) Math.floor(Math.max(y1, y2)));
    for (int ty = top; ty <= bottom; ty++) {
      for (int tx = left; tx <= right; tx++) {
        geo.target.set(geo.toScreenX(o.getX() + tx * ux), geo.toScreenY(o.getY() + ty * uy),
            geo.toScreenX(o.getX() + (tx + 1) * ux), geo.toScreenY(o.getY() + (ty + 1) * uy));
        geo.target.sort();
        drawTile(g, geo, level, tx, ty, null);
      }
    }
  }

  /** Draws the tile (tileX, tileY) of the level into geoProjection's target rectangle. */
  protected abstract void drawTile(Canvas g, GeoProjection geoProjection, int level, int tileX, int tileY, float[] dashes);

  /** Draws the tile image into the target rectangle, filtered when smooth is set. */
  protected void paintTile(Canvas g, GeoProjection geoProjection, Bitmap bitmap, float[] dashes, boolean smooth) {
    g.drawBitmap(bitmap, null, geoProjection.target, smooth ? SMOOTH : null);
  }
}
