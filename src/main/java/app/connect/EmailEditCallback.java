/*
 * Progress-dialog task that hands the account, the submitted email and the success callback to
 * AccountDialogBase.runEmailChange. It reaches the dialog through the owning listener's owner
 * field.
 */
package app.connect;

class EmailEditCallback implements TaskCallback
{
	final EmailEditListener owner;
	private final AccountKey account;
	private final String email;
	private final BackgroundTask callback;


	EmailEditCallback( EmailEditListener owner, AccountKey account, String email, BackgroundTask callback )
	{
		this.owner = owner;
		this.account = account;
		this.email = email;
		this.callback = callback;
	}


	@Override
	public void run( ProgressDialog progress )
	{
		AccountDialogBase.runEmailChange( owner.owner,progress,account,email,callback );
	}
}
