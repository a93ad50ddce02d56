package app.connect;

/**
 * Turns a password-change exception into a message and reopens the password dialog, passing the
 * callback on so a later success still runs it.
 */
class PasswordChangeErrorTask extends BackgroundTask
{
	final AccountDialogBase owner;
	private final Throwable error;
	private final AccountKey account;
	private final BackgroundTask callback;


	PasswordChangeErrorTask( AccountDialogBase owner, Object handler, Throwable error, AccountKey account, BackgroundTask callback )
	{
		super( handler );

		this.owner = owner;
		this.error = error;
		this.account = account;
		this.callback = callback;
	}


	@Override
	protected void _doRun_UIT( )
	{
		String msg;

		if( ErrorUtil.isNoNetwork( error ) )
		{
			msg = Texts.getSentence( StringIds.core_toolkit_error_no_network );
		}
		else if( ErrorUtil.isNetworkFailure( error ) )
		{
			msg = Texts.getSentence( StringIds.core_toolkit_error_network );
		}
		else
		{
			// Anything not recognised as a network problem is shown as the error's own
			// description.
			msg = ErrorReporter.describe( error );
		}

		owner.showPasswordDialog( account,msg,callback );
	}
}
