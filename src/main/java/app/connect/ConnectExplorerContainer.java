/*
 * Page container whose root page is a new ConnectExplorerPage, set at construction.
 */
package app.connect;

public class ConnectExplorerContainer extends PageContainer
{
	public ConnectExplorerContainer(AppController parent)
	{
		super(parent);

		setRootPage(new ConnectExplorerPage(this), false);
	}
}
