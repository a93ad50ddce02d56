/*
 * Clicking the friends cell opens the username page with no starting query and no error message.
 */
package app.connect;

class FriendsClickListener implements ClickCallback
{
	final FriendsExplorerController owner;


	FriendsClickListener( FriendsExplorerController owner )
	{
		this.owner = owner;
	}


	@Override
	public void onClick_UIT( Object sender, int buttonId )
	{
		owner.searchUsers( null,null );
	}
}
