/*
 * Image view that fills its whole canvas with the given paint after the image is drawn, which is
 * how the sign-in header gets its translucent overlay.
 */
package app.connect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class OverlayImageView extends LinkedImageView {

	private final Paint overlayPaint;

	OverlayImageView(View parent, Paint paint) {
		super(parent);

		this.overlayPaint = paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing errors are logged, not rethrown.
		try {
			super.onDraw(canvas);
			// Add the overlay over the original image
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), this.overlayPaint);

		} catch (Throwable t) {
			// Log exception
			Logger.error(this, t, "onDraw");
		}
	}
};
