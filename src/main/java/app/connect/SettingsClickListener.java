/*
 * Click callback that opens the session's instance menu over the coordinator page's activity, with
 * no follow-up task.
 */
package app.connect;

class SettingsClickListener implements ClickCallback
{
	final ExplorerPageCoordinator controller;

	SettingsClickListener(ExplorerPageCoordinator controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick_UIT(Object owner, int id)
	{
		// The cast requires the page to be hosted by an AppActivity.
		controller.session.showInstanceMenu((AppActivity)controller.page.getActivity(), (BackgroundTask)null);
	}
}
