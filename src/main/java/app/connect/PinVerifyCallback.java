/*
 * Progress-dialog task that forwards the account, the email, the numeric code, the typed token and
 * the success callback to the dialog's verifyEmail. It reaches the dialog through the listener's
 * owner.
 */
package app.connect;

class PinVerifyCallback implements TaskCallback
{
	final PinVerifyListener owner;
	private final AccountKey account;
	private final String email;
	private final int code;
	private final String token;
	private final BackgroundTask callback;


	PinVerifyCallback( PinVerifyListener owner, AccountKey account, String email, int code, String token, BackgroundTask callback )
	{
		this.owner = owner;
		this.account = account;
		this.email = email;
		this.code = code;
		this.token = token;
		this.callback = callback;
	}


	@Override
	public void run( ProgressDialog progress )
	{
		this.owner.owner.verifyEmail( progress,account,email,code,token,callback );
	}
}
