/*
 * Handles the username page's buttons. Only a positive click from a UsernamePage that has a
 * positive user id starts a progress dialog running AddFriendCallback; any other click does
 * nothing.
 */
package app.connect;

import android.content.DialogInterface;

class AddFriendClickListener implements ClickCallback
{
	final FriendsExplorerController owner;


	AddFriendClickListener( FriendsExplorerController owner )
	{
		this.owner = owner;
	}


	@Override
	public void onClick_UIT( Object sender, int buttonId )
	{
		if( buttonId == DialogInterface.BUTTON_POSITIVE &&
				sender instanceof UsernamePage )
		{
			UsernamePage page = (UsernamePage) sender;

			// Ids of zero or below are ignored without any message to the user.
			long userId = page.getUserId();
			if( userId > 0 )
			{
				String username = page.getUsername();

				TaskCallback clickListener = new AddFriendCallback( this,username,userId );
				new ProgressDialog( owner.parent.getPage(),StringIds.connect_account_explorer_name_friend,"ConnectAddFriendProgress" ).start( clickListener );
			}
		}
	}
}
