/*
 * Place load action that puts a new MembersHolder into the place cache, then fills it with the
 * session's stored program members. If no members are stored, it starts a refresh and keeps the
 * value that the refresh returns.
 */
package app.connect;

class MembersLoadAction implements PlaceLoadAction
{
	final ExplorerPageCoordinator controller;

	MembersLoadAction(ExplorerPageCoordinator controller)
	{
		this.controller = controller;
	}

	@Override
	public void execute(PlaceContext category, LoaderProgress action)
	{
		action.setIcon(Drawables.app_action_cloud_down_24);
		MembersHolder membersHolder=new MembersHolder();
		// The holder is cached before it is filled, so a later load finds it even while members is
		// still null.
		category.getCache().put("LDKS_PRGMBRS", membersHolder);
		membersHolder.members=controller.session.getProgramMembersManager().getProgramMembers();
        if(membersHolder.members==null)
        {
            // The callback given to the refresh receives its outcome.
            membersHolder.members=controller.session.getProgramMembersManager().refreshMembers(new ProgramMembersLoadCallback(controller.page.getActivity(), controller.session));
        }
	}
}
