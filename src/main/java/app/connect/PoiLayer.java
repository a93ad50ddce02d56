package app.connect;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The map view's layer of the signed-in account's points of interest: it draws the points of the
 * POI tiles in view, each a marker with its label, and repaints when one of them is loaded again.
 * A long press makes a point there with the name the user types; a tap on a marker offers to
 * delete its point.
 */
class PoiLayer extends GestureDetector.SimpleOnGestureListener implements TileListener {

  PoiLayer(MapView view) {
    this.view = view;
    paint.setTextSize(24);
  }

  /** Draws the points of the tiles in view, unless the view spans more than MAX_TILES tiles. */
  void draw(Canvas g, GeoProjection geo) {
    drawn.clear();
    LdksSession session = LdksSession.getCurrent();
    int left = grid(geo.left) >> TileKeys.ZOOM;
    int right = grid(geo.left + geo.width * geo.scale) >> TileKeys.ZOOM;
    int bottom = grid(geo.top - geo.height * geo.scale) >> TileKeys.ZOOM;
    int top = grid(geo.top) >> TileKeys.ZOOM;
    HashSet<Long> tiles = new HashSet<>();
    if (session != null && (long) (right - left + 1) * (top - bottom + 1) <= MAX_TILES) {
      for (int x = left; x <= right; x++) {
        for (int y = bottom; y <= top; y++) {
          tiles.add((long) TileKeys.key(x << TileKeys.ZOOM, y << TileKeys.ZOOM));
        }
      }
    }
    // Set before the tiles are asked for, as their loaders ask wantsTile.
    shown = tiles;
    for (Long key : tiles) {
      PoiTile tile = session.getPoiTiles().getTile(key.intValue(), this);
      if (tile != null) {
        drawn.addAll(tile.pois);
      }
    }
    for (Poi poi : drawn) {
      float x = geo.toScreenX(poi.getMarker().getX());
      float y = geo.toScreenY(poi.getMarker().getY());
      paint.setColor(Color.MAGENTA);
      g.drawCircle(x, y, RADIUS, paint);
      paint.setColor(Color.BLACK);
      g.drawText(poi.label, x + RADIUS, y, paint);
    }
  }

  @Override
  public boolean wantsTile(PoiTile poiTile) {
    return shown.contains(poiTile.id);
  }

  @Override
  public void onTileUpdated(PoiTile poiTile) {
    view.postInvalidate();
  }

  /** Asks the new point's name, then saves it at the pressed place. */
  @Override
  public void onLongPress(MotionEvent e) {
    final LdksSession session = LdksSession.getCurrent();
    if (session != null) {
      GeoProjection geo = view.getProjection();
      final int x = grid(geo.left + e.getX() * geo.scale);
      final int y = grid(geo.top - e.getY() * geo.scale);
      new TextInputDialog(view.getContext(), StringIds.landmarks_ldks_create_poi_title, (dialog, button) -> {
        if (button == DialogInterface.BUTTON_POSITIVE) {
          String name = ((TextInputDialog) dialog).getText();
          ParamMap data = new ParamMap();
          data.putString("n", name);
          session.getPoiTiles().savePoi(host(), new Poi(0L, x, y, TileKeys.ZOOM, name, true), data, repaint());
        }
      }).show();
    }
  }

  /** A tap on a drawn marker offers to delete its point. */
  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    final LdksSession session = LdksSession.getCurrent();
    GeoProjection geo = view.getProjection();
    for (final Poi poi : drawn) {
      if (session != null && Math.hypot(geo.toScreenX(poi.getMarker().getX()) - e.getX(),
          geo.toScreenY(poi.getMarker().getY()) - e.getY()) <= RADIUS) {
        Dialogs.confirmDelete(host(), new BackgroundTask(this) {
          @Override
          protected void _doRun_UIT() {
            session.getPoiTiles().deletePoi(host(), poi, repaint());
          }
        }, poi.label);
        return true;
      }
    }
    return false;
  }

  /** The POI grid unit (a millionth) at or below the map coordinate. */
  private static int grid(double value) {
    return (int) Math.floor(value * 1e6);
  }

  /** The activity the map view is shown in. */
  private BaseActivity host() {
    return (BaseActivity) view.getContext();
  }

  /** Draws the layer again, after a point was saved or deleted. */
  private BackgroundTask repaint() {
    return new BackgroundTask(this) {
      @Override
      protected void _doRun_UIT() {
        view.invalidate();
      }
    };
  }

  // Members ---

  /** The most POI tiles the layer asks for at once; a view spanning more shows no points. */
  private static final int MAX_TILES = 256;
  private static final float RADIUS = 12;

  private final MapView view;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /** The ids of the tiles in view, and the points drawn from them. */
  private volatile HashSet<Long> shown = new HashSet<>();
  private final ArrayList<Poi> drawn = new ArrayList<>();
}
