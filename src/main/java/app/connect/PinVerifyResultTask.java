/*
 * Handles the verification result on the UI thread. Success shows a done toast with the verify
 * label and runs the callback. Failures reopen the PIN dialog with the same email and typed token:
 * status -50 gets the not-matching message, and other failures get the generic result message.
 */
package app.connect;

class PinVerifyResultTask extends BackgroundTask
{
	final AccountDialogBase owner;
	private final TaskResult result;
	private final ProgressDialog progress;
	private final BackgroundTask callback;
	private final AccountKey account;
	private final String email;
	/**
	 * Kept so that a reopened dialog still shows what the user typed.
	 */
	private final String token;


	PinVerifyResultTask( AccountDialogBase owner, Object handler, TaskResult result, ProgressDialog progress, BackgroundTask callback, AccountKey account, String email, String token )
	{
		super( handler );

		this.owner = owner;
		this.result = result;
		this.progress = progress;
		this.callback = callback;
		this.account = account;
		this.email = email;
		this.token = token;
	}


	@Override
	protected void _doRun_UIT( )
	{
		if( result.isSuccess() )
		{
			Toasts.showDone( progress.getOwner(),StringIds.connect_account_button_verify );
			TaskRunner.run( callback );
		}
		else if( result.getStatus() != -50 )
		{
			String msg = ResultMessages.getMessage( result );
			AccountDialogBase.showPinDialog( owner,account,email,token,msg,callback );
		}
		else
		{
			String msg = Texts.get( StringIds.connect_account_verification_not_matching );
			AccountDialogBase.showPinDialog( owner,account,email,token,msg,callback );
		}
	}
}
