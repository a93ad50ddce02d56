/*
 * List section base that binds to the page's list host and keeps the session and the page, so
 * subclasses can query the session and navigate the page.
 */
package app.connect;

public abstract class ExplorerListBase extends ListSection
{
	protected final ConnectInstance explorerHost;
	protected final Controller explorerContext;

	public ExplorerListBase(ConnectInstance session, Controller page)
	{
		super(page.getListHost());
		explorerHost = session;
		explorerContext = page;
	}
}
