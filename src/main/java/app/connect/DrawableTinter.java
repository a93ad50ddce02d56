/*
 * Tint helper that hands each drawable to TintWrappers.wrap for wrapping.
 */
package app.connect;

import android.graphics.drawable.Drawable;

class DrawableTinter extends TintHelperBase {

	@Override
	public Drawable wrap(Drawable wrappedDrawable) {
		return TintWrappers.wrap(wrappedDrawable);
	}
}
