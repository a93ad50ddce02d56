/*
 * Explorer page controller that announces itself on a static channel once it is initialized, so a
 * controller waiting for it can attach.
 */
package app.connect;

public class ConnectExplorerPage extends Controller
{
	public static final EventChannel explorerCreatedEvent=new EventChannel("onConnectExplorerCreated");
	

	public ConnectExplorerPage(PageContainer container)
	{
		super(container);
		initialize();
		// Fired after initialize() so that listeners receive a page that is ready.
		EventBus.fire(explorerCreatedEvent, this);
	}

	@Override
	protected ExplorerFrame createFrame()
	{
		ExplorerFrame actionBar = new ExplorerFrame(container, this, new ToolbarHost(container.getContainingActivity().getContentFrame()));
		actionBar.getActionBarHandler().reset();
		return actionBar;
	}

	@Override
	public void openDefault()
	{
	}
}
