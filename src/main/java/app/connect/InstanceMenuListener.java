/*
 * Maps the chosen action-menu item, identified by its string id, to an instance operation. Connect
 * and disconnect also record the choice in the connected field, so the next save keeps it.
 */
package app.connect;

class InstanceMenuListener implements MenuListener
{
	final ConnectInstance instance;
	private final AppActivity activity;
	private final BackgroundTask callback;

	InstanceMenuListener(ConnectInstance instance, AppActivity activity, BackgroundTask callback)
	{
		this.instance = instance;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onItemSelected_UIT(ActionMenu menu, MenuEntry item, int action)
	{
		if (action == Strings.connect_account_context_menu_connect)
		{
			// The choice is set before the resume attempt, so it is kept even if resuming fails.
			instance.connected = true;
			instance.connectWithProgress(activity);
		}
		else if (action == Strings.connect_account_context_menu_disconnect)
		{
			instance.connected = false;
			instance.disconnectWithProgress(activity);
		}
		else if (action == Strings.connect_account_context_menu_account)
		{
			instance.showDetails(activity, callback);
		}
		else if (action == Strings.connect_account_context_menu_log_off)
		{
			instance.confirmLogOff(activity, callback);
		}
	}
}
