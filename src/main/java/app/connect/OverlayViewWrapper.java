/*
 * Wraps a view and, after drawing it, fills the whole canvas with the given paint, so a
 * translucent paint tints everything drawn beneath.
 */
package app.connect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * View wrapper that draws an overlay {@link Paint} over its content.
 */
class OverlayViewWrapper extends ViewWrapper {
  final AccountSheet owner;

  OverlayViewWrapper(AccountSheet owner, View contents, Paint overlayPaint_) {
    super(contents);

    this.owner = owner;
    overlayPaint = overlayPaint_;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
      // The rectangle spans the full canvas, for example 0,0 to 1080,300 on a 1080 by 300 canvas.
      // Any exception while drawing is reported rather than thrown.
      canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), overlayPaint);
    } catch (Throwable t) {
      ErrorReporter.report(this, t, "onDraw");      
    }
  }

  // Members ---------------------------------------------------------------------------------
  
  private final Paint overlayPaint;
}
