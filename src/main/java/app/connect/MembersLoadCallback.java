/*
 * Deferred task that reloads program members through a GuardedMembersTask, so that results apply
 * only while the managed accounts place is still shown.
 */
package app.connect;

class MembersLoadCallback implements DeferredTask
{
	final ExplorerPageCoordinator controller;

	MembersLoadCallback(ExplorerPageCoordinator controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		GuardedMembersTask task=new GuardedMembersTask(this, controller.page.getActivity(), controller.session);
		controller.session.getProgramMembersManager().loadMembers(task);
	}
}
