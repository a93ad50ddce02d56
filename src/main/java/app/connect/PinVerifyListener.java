/*
 * Handles the PIN dialog's positive button. The typed token is parsed to an int, and a non-zero
 * code starts a progress dialog running PinVerifyCallback. A zero result reopens the dialog with a
 * not-matching message and keeps the typed text.
 */
package app.connect;

import android.content.DialogInterface;

class PinVerifyListener extends DialogResultListener
{
	final AccountDialogBase owner;
	private final AccountKey account;
	private final String email;
	private final BackgroundTask callback;


	PinVerifyListener( AccountDialogBase owner, Object handler, AccountKey account, String email, BackgroundTask callback )
	{
		super( handler );

		this.owner = owner;
		this.account = account;
		this.email = email;
		this.callback = callback;
	}


	@Override
	public void onResult( Object sender, int buttonId )
	{
		if( buttonId == DialogInterface.BUTTON_POSITIVE )
		{
			String tokenOpt = ( (PinEditForm) sender ).getEditedTokenOpt();
			// The token is parsed with 0 as the second argument, and any input that yields 0, such
			// as "0000", takes the rejection branch.
			int authcodeOpt = NumberParser.parseInt( tokenOpt,0 );

			if( authcodeOpt != 0 )
			{
				TaskCallback clickListener = new PinVerifyCallback( this,account,email,authcodeOpt,tokenOpt,callback );
				new ProgressDialog( owner.page,StringIds.connect_account_button_verify,"SrvConnectEmailAddressVerifier" ).start( clickListener );
			}
			else
			{
				String message = Texts.get( StringIds.connect_account_verification_not_matching );
				AccountDialogBase.showPinDialog( owner,account,email,tokenOpt,message,callback );
			}
		}
	}
}
