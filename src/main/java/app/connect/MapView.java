package app.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The map view: paints the painters of the map layers through a TileCanvas of 256-pixel screen
 * tiles, each rendered on the canvas's loader thread, with the POI layer over them; dragging pans
 * the map.
 */
public class MapView extends View implements TileFactory {

  static final int SIZE = 256;

  private final MapLayers layers;
  private final TileCanvas canvas = new TileCanvas(this);
  private final PoiLayer pois = new PoiLayer(this);
  private final GestureDetector gestures;
  /** The map point at the top-left corner of tile position (0, 0), and map units per pixel. */
  private volatile double left;
  private volatile double top;
  private volatile double scale = 1;
  private Bounds pending;
  private float lastX;
  private float lastY;

  public MapView(Context context, MapLayers layers) {
    super(context);
    this.layers = layers;
    gestures = new GestureDetector(context, pois);
  }

  /** Fits the area into the view (once it has a size). */
  public void show(Bounds area) {
    if (getWidth() == 0) {
      pending = area;
    } else {
      centerOn(area.getX(), area.getY(), Math.max(area.getWidth() / getWidth(), area.getHeight() / getHeight()));
    }
  }

  public Position getCenter() {
    return new Position(left + canvas.getOriginX() * SIZE * scale, top - canvas.getOriginY() * SIZE * scale);
  }

  /** Places map points on the view's pixels as it shows them now. */
  GeoProjection getProjection() {
    Position center = getCenter();
    return new GeoProjection(center.getX() - getWidth() / 2.0 * scale, center.getY() + getHeight() / 2.0 * scale,
        scale, getWidth(), getHeight());
  }

  /** Renders every tile again, e.g. after the layers changed. */
  public void reload() {
    if (canvas.isInitialized()) {
      canvas.loadAll();
    }
    invalidate();
  }

  private void centerOn(double x, double y, double scale) {
    this.scale = scale;
    left = x - canvas.getOriginX() * SIZE * scale;
    top = y + canvas.getOriginY() * SIZE * scale;
    reload();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    Position center = getCenter();
    canvas.setSize(w / SIZE + 2, h / SIZE + 2);
    if (pending != null) {
      show(pending);
      pending = null;
    } else {
      centerOn(center.getX(), center.getY(), scale);
    }
  }

  @Override
  protected void onDraw(Canvas g) {
    canvas.drawTiles(g, new Viewport(0, 0, getWidth(), getHeight()), SIZE, SIZE);
    pois.draw(g, getProjection());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestures.onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_MOVE && canvas.isInitialized()) {
      canvas.panBy((event.getX() - lastX) / SIZE, (event.getY() - lastY) / SIZE);
      invalidate();
    }
    lastX = event.getX();
    lastY = event.getY();
    return true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    canvas.dispose();
  }

  @Override
  public Tile createTile() {
    return new MapTile();
  }

  /** A screen tile: the layers painted into a bitmap for the map area at its position. */
  private class MapTile extends Tile {

    private volatile Bitmap bitmap;

    @Override
    public void load() {
      int x = getX();
      int y = getY();
      Bitmap image = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
      Canvas g = new Canvas(image);
      GeoProjection geo = new GeoProjection(left + x * SIZE * scale, top - y * SIZE * scale, scale, SIZE, SIZE);
      for (MapPainter painter : layers.getPainters()) {
        painter.paint(g, geo);
      }
      synchronized (getLock()) {
        // A tile moved meanwhile shows another place: it is queued again and keeps no image.
        if (x == getX() && y == getY()) {
          bitmap = image;
        }
      }
    }

    @Override
    public void moveTo(int x, int y) {
      super.moveTo(x, y);
      bitmap = null;
    }

    @Override
    public void draw(Object context, TileRect region) {
      if (bitmap != null) {
        ((Canvas) context).drawBitmap(bitmap, null, region, null);
      }
    }

    @Override
    public void notifyChanged() {
      postInvalidate();
    }

    @Override
    public void destroy() {
      bitmap = null;
    }
  }
}
