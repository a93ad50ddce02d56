package app.connect;

/**
 * Handles the password-change result. Every failure reopens the password dialog with the same
 * callback, so a later successful retry still runs it.
 */
class PasswordChangeResultTask extends BackgroundTask
{
	final AccountDialogBase owner;
	private final TaskResult result;
	private final ProgressDialog progress;
	private final BackgroundTask callback;
	private final AccountKey account;


	PasswordChangeResultTask( AccountDialogBase owner, Object handler, TaskResult result, ProgressDialog progress, BackgroundTask callback, AccountKey account )
	{
		super( handler );

		this.owner = owner;
		this.result = result;
		this.progress = progress;
		this.callback = callback;
		this.account = account;
	}


	@Override
	protected void _doRun_UIT( )
	{
		if( result.isSuccess() )
		{
			Toasts.showDone( progress.getOwner(),StringIds.core_button_edit );
			TaskRunner.run( callback );
		}
		else if( result.getStatus() != -30 )
		{
			// Any status other than -30 shows the server's message; -30 gets the fixed
			// sign-in-failed text below.
			String msg = ResultMessages.getMessage( result );
			owner.showPasswordDialog( account,msg,callback );
		}
		else
		{
			String msg = Texts.get( StringIds.connect_account_signin_failed_s );
			owner.showPasswordDialog( account,msg,callback );
		}
	}
}
