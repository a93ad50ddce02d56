/*
 * Implements the drawable compatibility hooks by sending each mirroring query, mirroring change
 * and wrap call straight to DrawableMirroring, with no logic of its own.
 */
package app.connect;

import android.graphics.drawable.Drawable;

class DrawableHelperImpl extends DrawableCompatBase
{
	@Override
	public void setMirrored( Drawable drawable, boolean state )
	{
		DrawableMirroring.setMirrored( drawable,state );
	}


	@Override
	public boolean isMirrored( Drawable drawable )
	{
		return DrawableMirroring.isMirrored( drawable );
	}


	@Override
	public Drawable wrap( Drawable drawable )
	{
		return DrawableMirroring.wrap( drawable );
	}
}
