/*
 * Members load callback that applies results and errors only while the page's current place is a
 * ManagedAccountsItem, so a response that arrives after the user has navigated away leaves the
 * page alone.
 */
package app.connect;

class GuardedMembersTask extends ProgramMembersLoadCallback
{
	final MembersLoadCallback callback;

	GuardedMembersTask(MembersLoadCallback callback, HostActivity context, ConnectInstance session)
	{
		super(context, session);
		this.callback = callback;
	}

	// results are only applied while the managed accounts place is still shown
	@Override
	public void onEmpty()
	{
		// An empty result refreshes the page instead of calling the base handler.
		if(callback.controller.page.getNavigator().getCurrentPlace() instanceof ManagedAccountsItem)
			callback.controller.page.refresh();
	}

	@Override
	public void onResult(ProgramMembersResult result)
	{
		if(callback.controller.page.getNavigator().getCurrentPlace() instanceof ManagedAccountsItem)
			super.onResult(result);
	}
	
	@Override
	public void onError(Throwable cause)
	{
		if(callback.controller.page.getNavigator().getCurrentPlace() instanceof ManagedAccountsItem)
			super.onError(cause);
	}
}
