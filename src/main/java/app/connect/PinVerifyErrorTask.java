/*
 * Turns an exception from email verification into a message and reopens the PIN dialog. The same
 * email, the previously typed token and the callback go back with it, so the user can retry
 * without retyping.
 */
package app.connect;

class PinVerifyErrorTask extends BackgroundTask
{
	final AccountDialogBase owner;
	private final Throwable error;
	private final AccountKey account;
	private final String email;
	private final String token;
	private final BackgroundTask callback;


	PinVerifyErrorTask( AccountDialogBase owner, Object handler, Throwable error, AccountKey account, String email, String token, BackgroundTask callback )
	{
		super( handler );

		this.owner = owner;
		this.error = error;
		this.account = account;
		this.email = email;
		this.token = token;
		this.callback = callback;
	}


	@Override
	protected void _doRun_UIT( )
	{
		String msg;

		// No-network is tested before the broader network-failure check; any other error is
		// described by ErrorReporter.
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
			msg = ErrorReporter.describe( error );
		}

		AccountDialogBase.showPinDialog( owner,account,email,token,msg,callback );
	}
}
