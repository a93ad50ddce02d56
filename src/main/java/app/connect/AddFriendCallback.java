/*
 * Runs inside a progress dialog and forwards the chosen username and user id to the friends
 * controller's addFriend, together with the progress so results can be posted back.
 */
package app.connect;

class AddFriendCallback implements TaskCallback
{
	final AddFriendClickListener owner;
	private final String friend;
	private final long id;


	AddFriendCallback( AddFriendClickListener owner, String friend, long id )
	{
		this.owner = owner;
		this.friend = friend;
		this.id = id;
	}


	@Override
	public void run( ProgressDialog progress )
	{
		owner.owner.addFriend( progress,friend,id );
	}
}
