/*
 * Any click opens the PIN dialog for the stored account and email with no prefilled token and no
 * message. It hands on the callback for a successful verification.
 */
package app.connect;

class VerifyButtonListener implements ClickCallback
{
	final AccountDialogBase owner;
	private final AccountKey account;
	private final String email;
	private final BackgroundTask callback;


	VerifyButtonListener( AccountDialogBase dialog, AccountKey account, String email, BackgroundTask callback )
	{
		owner = dialog;
		this.account = account;
		this.email = email;
		this.callback = callback;
	}


	@Override
	public void onClick_UIT( Object sender, int buttonId )
	{
		AccountDialogBase.showPinDialog( owner,account,email,null,null,callback );
	}
}
