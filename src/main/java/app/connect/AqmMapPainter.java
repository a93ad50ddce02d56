/*
 * Draws AQM map tiles on an Android `Canvas`. For each tile it opens the tile stream from the
 * `TileLayer` and decodes it into a bitmap with the shared decoding options, then paints and
 * recycles the bitmap. The painter owns the tile layer and releases it together with itself.
 */
package app.connect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.InputStream;

public class AqmMapPainter extends MapPainter {

    protected final MapInfo header;
    protected final TileLayer tiles;

    @Override public MapItem getMapItem() {
        return getMap();
    }

    @Override public FileMap getMapSource() {
        return getMap();
    }

    public AqmMapPainter(final AqmMap map, final TileLayer fileLayer) {
        super( map );
        this.header = map.getHeader();
        this.tiles = fileLayer;
    }

    @Override
    public void release() {
        super.release();
        // The tile layer is released after the base painter, so it stays open until the painter is
        // done with it.
        this.tiles.release();
    }

    public AqmMap getMap() {
        return (AqmMap)this.map;
    }

    @Override
    protected void drawTile(final Canvas g, final GeoProjection geoProjection, final int level, final int tileX, final int tileY, final float[] dashes) {
        try {
            // The Y index is negated back to the file's orientation, matching the negated
            // rectangle built by `AqmMap.getLevelRect`.
            final InputStream is = tiles.openStream(tileX, -tileY, level);
            if (is != null) {
                final Bitmap bitmap = BitmapFactory.decodeStream( is, null, TileDecoding.OPTIONS);
                if (bitmap != null) {
                    paintTile(g, geoProjection, bitmap, dashes, true);
                    // The bitmap is recycled right after painting, so only one decoded tile is
                    // held at a time.
                    bitmap.recycle();
                }
            }
        } catch (Throwable t) {
            // Any failure, including decode errors, is logged and the tile is left unpainted
            // instead of stopping the draw pass.
            log.warn(this, "_doDrawTile_BT", "exception while decoding AQM tile: "+ErrorReporter.describe(t));
        }
    }
}
