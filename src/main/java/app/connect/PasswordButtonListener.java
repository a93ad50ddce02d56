/*
 * Any click opens the password dialog for the stored account with no message. It hands on the
 * callback that runs once a change succeeds.
 */
package app.connect;

class PasswordButtonListener implements ClickCallback
{
	final AccountDialogBase owner;
	private final AccountKey account;
	private final BackgroundTask callback;


	PasswordButtonListener( AccountDialogBase owner, AccountKey account, BackgroundTask callback )
	{
		this.owner = owner;
		this.account = account;
		this.callback = callback;
	}


	@Override
	public void onClick_UIT( Object sender, int buttonId )
	{
		this.owner.showPasswordDialog( account,null,callback );
	}
}
