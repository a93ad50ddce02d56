/*
 * A click starts EmailVerifier with the page host, the address, both callbacks and the inner
 * session, which is read from the stored Session at click time. The sender and the button id are
 * ignored.
 */
package app.connect;

class VerifyEmailClickListener implements ClickCallback
{
	final VerifyEmailView owner;
	private final PageHost context;
	private final Session session;
	private final String email;
	private final BackgroundTask callback;
	private final BackgroundTask clickCallback;


	VerifyEmailClickListener( VerifyEmailView owner, PageHost context, Session session, String email, BackgroundTask callback, BackgroundTask clickCallback )
	{
		this.owner = owner;
		this.context = context;
		this.session = session;
		this.email = email;
		this.callback = callback;
		this.clickCallback = clickCallback;
	}


	@Override
	public void onClick_UIT( Object sender, int buttonId )
	{
		EmailVerifier.start( context,session.getSession(),email,callback,clickCallback );
	}
}
