/*
 * Header provider that builds a SyncHeaderView for its page and session. Each call to createHeader
 * makes a new view.
 */
package app.connect;

public class ExplorerPageProvider extends HeaderProvider
{
	private final ConnectInstance session;
	
	public ExplorerPageProvider(Controller page, ConnectInstance session)
	{
		super(page);
		this.session=session;
	}
	
	@Override
	protected PageHeader createHeader()
	{
		return new SyncHeaderView(controller, session);
	}
}
