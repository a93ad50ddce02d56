package app.connect;

/**
 * Wraps the managed accounts callbacks so each one checks the current place before acting.
 */
class GuardedMembersTask extends ManagedAccountsCallback
{
	final MembersLoadCallback callback;

	GuardedMembersTask(MembersLoadCallback callback, AppActivity context, ConnectInstance session)
	{
		super(context, session);
		this.callback = callback;
	}

	// results are only applied while the managed accounts place is still shown
	@Override
	public void onComplete()
	{
		// Completion refreshes the page instead of calling the base completion.
		if(callback.controller.page.getNavigator().getCurrentPlace() instanceof ManagedAccountsItem)
			callback.controller.page.refresh();
	}

	@Override
	public void onResult(MembersResponse result)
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
