/*
 * Receives the email dialog's result, and only the positive button acts. A non-null edited email
 * starts a progress dialog running EmailEditCallback. A null one reopens the email dialog with a
 * generic error and no prefilled value.
 */
package app.connect;

import android.content.DialogInterface;

class EmailEditListener extends DialogResultListener
{
	final AccountDialogBase owner;
	private final AccountKey account;
	private final BackgroundTask callback;


	EmailEditListener( AccountDialogBase owner, Object handler, AccountKey account, BackgroundTask callback )
	{
		super( handler );

		this.owner = owner;
		this.account = account;
		this.callback = callback;
	}


	@Override
	public void onResult( Object sender, int buttonId )
	{
		if( buttonId == DialogInterface.BUTTON_POSITIVE )
		{
			// The cast holds because FormDialog passes its form as the sender of every click.
			String emailOpt = ( (EmailEditForm) sender ).getEditedEmailOpt();

			if( emailOpt != null )
			{
				TaskCallback clickListener = new EmailEditCallback( this,account,emailOpt,callback );
				new ProgressDialog( owner.page,StringIds.core_button_edit,"SrvConnectEmailAddressModifier" ).start( clickListener );
			}
			else
			{
				String message = Texts.get( StringIds.core_toolkit_error_occured_s );
				AccountDialogBase.showEmailDialog( owner,account,emailOpt,message,callback );
			}
		}
	}
}
