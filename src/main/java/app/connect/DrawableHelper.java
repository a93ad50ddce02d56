/*
 * Passes drawable preparation and wrapping straight to DrawableTintSupport's static methods,
 * adding no logic of its own.
 */
package app.connect;

import android.graphics.drawable.Drawable;

class DrawableHelper extends DrawableTintBase {
    @Override
    public void prepare(Drawable drawable) {
        DrawableTintSupport.prepare(drawable);
    }

    @Override
    public Drawable wrap(Drawable drawable) {
        return DrawableTintSupport.wrap(drawable);
    }
}
