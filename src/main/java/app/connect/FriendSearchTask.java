/*
 * Brings the result of fetching one user back to the UI. Success opens that user's item; status
 * -110 reopens the username page with a no-results message; other failures reopen it with the
 * generic result message.
 */
package app.connect;

class FriendSearchTask extends BackgroundTask
{
	final FriendsExplorerController owner;
	private final FriendResponse result;
	private final String query;


	FriendSearchTask( FriendsExplorerController owner, Object handler, FriendResponse result, String query )
	{
		super( handler );

		this.owner = owner;
		this.result = result;
		this.query = query;
	}


	@Override
	protected void _doRun_UIT( )
	{
		if( result.isSuccess() )
		{
			TypedEntry item = result.getEntry();
			// A successful result with no entry does nothing and shows no page.
			if( item != null )
			{
				owner.parent.showItem( new UserItem( item ) );
			}
		}
		else if( result.getStatus() == -110 )
		{
			String message = Texts.get( StringIds.search_dialog_no_results_p );
			owner.searchUsers( query,message );
		}
		else
		{
			String msg = ResultMessages.getMessage( result );
			owner.searchUsers( query,msg );
		}
	}
}
