/*
 * Any click opens the email dialog for the stored account with no prefilled email and no message.
 * It hands on the callback that runs after a successful change.
 */
package app.connect;

class EmailButtonListener implements ClickCallback
{
	final AccountDialogBase owner;
	private final AccountKey account;
	private final BackgroundTask callback;


	EmailButtonListener( AccountDialogBase owner, AccountKey account, BackgroundTask callback )
	{
		this.owner = owner;
		this.account = account;
		this.callback = callback;
	}


	@Override
	public void onClick_UIT( Object sender, int buttonId )
	{
		AccountDialogBase.showEmailDialog( owner,account,null,null,callback );
	}
}
