/*
 * Image view that paints a translucent rectangle over its whole canvas after drawing the image,
 * which lightens the card picture.
 */
package app.connect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

class CardImageView extends ImageView
{
	final AccountCardView owner;
	private final Paint overlayPaint;


	CardImageView( AccountCardView owner, Context context, Paint overlayPaint )
	{
		super( context );

		this.owner = owner;
		this.overlayPaint = overlayPaint;
	}


	@Override
	protected void onDraw( Canvas canvas )
	{
		// Drawing failures are logged instead of thrown, so they do not propagate out of the draw
		// pass.
		try
		{
			super.onDraw( canvas );
			canvas.drawRect( 0,0,canvas.getWidth(),canvas.getHeight(),overlayPaint );
		}
		catch( Throwable ex )
		{
			ErrorReporter.logError( this,ex,"onDraw" );
		}
	}
}
