/*
 * Runs on the UI thread after an email change finishes and picks one of three outcomes from the
 * task result.
 */
package app.connect;

/**
 * Handles the email-change result. Failures reopen the email dialog and keep the entered email.
 */
class EmailChangeResultTask extends BackgroundTask
{
	final AccountDialogBase owner;
	private final TaskResult result;
	private final ProgressDialog progress;
	private final BackgroundTask callback;
	private final AccountKey account;
	private final String email;


	EmailChangeResultTask( AccountDialogBase owner, Object handler, TaskResult result, ProgressDialog progress, BackgroundTask callback, AccountKey account, String email )
	{
		super( handler );

		this.owner = owner;
		this.result = result;
		this.progress = progress;
		this.callback = callback;
		this.account = account;
		this.email = email;
	}


	@Override
	protected void _doRun_UIT( )
	{
		// Success shows a done toast on the progress dialog's owner and then runs the callback.
		// Status -40 gets a message formatted from the email label followed by the entered value.
		// Any other failure uses the generic result message. Both failure paths reopen the dialog.
		if( result.isSuccess() )
		{
			Toasts.showDone( progress.getOwner(),StringIds.core_button_edit );
			TaskRunner.run( callback );
		}
		else if( result.getStatus() != -40 )
		{
			String msg = ResultMessages.getMessage( result );
			AccountDialogBase.showEmailDialog( owner,account,email,msg,callback );
		}
		else
		{
			String msg = Texts.format( StringIds.connect_account_signup_entry_exists_1p,
					new Object[] { Texts.get( StringIds.atk_metadata_email ) + Texts.formatValue( (CharSequence) email ) } );

			AccountDialogBase.showEmailDialog( owner,account,email,msg,callback );
		}
	}
}
