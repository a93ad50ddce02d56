/*
 * Shows a dialog on the UI thread for a failure caught while reconnecting an account. Maintenance,
 * missing-network and other network failures each get a fixed message under the connect title, and
 * anything else is shown as an error with the throwable's description.
 */
package app.connect;

class ConnectErrorTask extends BackgroundTask
{
	private final Throwable th;
	private final AppActivity activity;
	final ConnectListener owner;

	ConnectErrorTask(ConnectListener owner, Object taskOwner, Throwable th, AppActivity activity)
	{
		super(taskOwner);
		this.owner = owner;
		this.th = th;
		this.activity = activity;
	}

	@Override
	protected void _doRun_UIT()
	{
		// The tests run first-match-wins, so a throwable that matches several of them gets the
		// earliest message.
		if (ErrorUtil.isMaintenance(th))
			Dialogs.showMessage(activity, Strings.connect_account_context_menu_connect,
				Texts.getText(Strings.connect_account_toast_maintenance_s));
		else if (ErrorUtil.isNoNetwork(th))
			Dialogs.showMessage(activity, Strings.connect_account_context_menu_connect,
				Texts.getText(Strings.core_toolkit_error_no_network));
		else if (ErrorUtil.isNetworkError(th))
			Dialogs.showMessage(activity, Strings.connect_account_context_menu_connect,
				Texts.getText(Strings.core_toolkit_error_network));
		else
			Dialogs.showError(activity, Logger.describe(th));
	}
}
