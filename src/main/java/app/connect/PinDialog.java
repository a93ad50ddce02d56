/*
 * Form dialog around a PinEditForm with a verify button; when canceling is true it also shows a
 * neutral button.
 */
package app.connect;

import android.content.Context;
import android.content.DialogInterface;

public class PinDialog extends FormDialog
{
	public PinDialog( Context context, ClickCallback callback, boolean canceling, String title, String token, String message )
	{
		super( context,StringIds.connect_account_button_verify,callback,new PinEditForm( context,title,token,message ) );

		if( canceling )
		{
			setNeutralButton( StringIds.connect_account_context_menu_account );
		}
	}


	/**
	 * Other buttons go through FormDialog, which passes the form as the sender. An exception from
	 * either path is reported here instead of propagating.
	 */
	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		try
		{
			// the neutral button reports the dialog itself instead of its form
			if( which == DialogInterface.BUTTON_NEUTRAL )
			{
				ClickCallback listener = this.listener;
				if( listener != null )
				{
					listener.onClick_UIT( this,which );
				}
			}
			else
			{
				super.onClick( dialog,which );
			}
		}
		catch( Throwable ex )
		{
			ErrorReporter.reportError( this,ex,"onClick" );
		}
	}
}
