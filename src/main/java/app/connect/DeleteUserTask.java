/*
 * Task that removes the given user from the handler's friend list when it runs.
 */
package app.connect;

class DeleteUserTask extends BackgroundTask
{
	final UserMenuHandler handler;
	private final StoredItem user;

	DeleteUserTask(UserMenuHandler handler, Object owner, StoredItem user)
	{
		super(owner);
		this.handler = handler;
		this.user = user;
	}

	@Override
	public void _doRun_UIT()
	{
		// The cast requires the user to be a TypedEntry.
		handler.list.deleteFriend((TypedEntry)user);
	}
}
