/*
 * Opens and owns the account explorer for one ConnectInstance. It pushes a
 * ConnectExplorerContainer onto the app's page stack and attaches an ExplorerPageCoordinator when
 * the page reports its creation. It closes itself when a connect instance is destroyed. dispose
 * unsubscribes from both the creation channel and the destroy channel.
 */
package app.connect;

public class ConnectExplorerController extends BaseExplorerController
{
	private final ConnectInstance session;

	public ConnectExplorerController(AppController appController, ConnectInstance session)
	{
		super(appController, ConnectExplorerPage.explorerCreatedEvent);
		this.session = session;
		ConnectManager.getEvents().instanceDestroyed.addListener(this);
	}

	public ConnectExplorerPage getExplorerPage()
	{
		// Shows the explorer at the session's AccountCategory place in the current activity. The
		// cast relies on the page that createExplorer builds being a ConnectExplorerPage.
		return (ConnectExplorerPage)showExplorer(app.getCurrentActivity(), new AccountCategory(session));
	}

	@Override
	protected Controller createExplorer()
	{
		ConnectExplorerContainer flowPage = new ConnectExplorerContainer(app);
		app.getPageStack().push(flowPage);
		return flowPage.getExplorerOpt();
	}

	@Override
	protected void onExplorerCreated(Controller explorerPage)
	{
		super.onExplorerCreated(explorerPage);
		// The coordinator subscribes to the page's own events in its constructor, so no reference
		// to it is kept here.
		new ExplorerPageCoordinator(app, session, (ConnectExplorerPage)explorerPage);
	}

	@Override
	protected void dispose()
	{
		super.dispose();

		ConnectExplorerPage.explorerCreatedEvent.removeListener(this);
		ConnectManager.getEvents().instanceDestroyed.removeListener(this);
	}

	@Override
	public void onEvent(EventChannel channel, EventArgs args)
	{
		// Any event on the destroy channel closes the explorer, whatever its arguments are.
		if(channel==ConnectManager.getEvents().instanceDestroyed)
		{
			close();
		}
		else super.onEvent(channel, args);
	}
}
