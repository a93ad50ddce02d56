/*
 * Maps a failed friend lookup to a message and reopens the username page with the original query.
 * No-network and general network failures get fixed sentences; anything else uses ErrorReporter's
 * description of the error.
 */
package app.connect;

class FriendSearchErrorTask extends BackgroundTask
{
	final FriendsExplorerController owner;
	private final Throwable error;
	private final String query;


	FriendSearchErrorTask( FriendsExplorerController owner, Object handler, Throwable error, String query )
	{
		super( handler );

		this.owner = owner;
		this.error = error;
		this.query = query;
	}


	@Override
	protected void _doRun_UIT( )
	{
		// No-network is tested first, so an error that also counts as a network failure gets the
		// no-network sentence.
		if( ErrorUtil.isNoNetwork( error ) )
		{
			String errmsg = Texts.getSentence( StringIds.core_toolkit_error_no_network );
			owner.searchUsers( query,errmsg );
		}
		else if( ErrorUtil.isNetworkFailure( error ) )
		{
			String errmsg = Texts.getSentence( StringIds.core_toolkit_error_network );
			owner.searchUsers( query,errmsg );
		}
		else
		{
			String errmsg = ErrorReporter.describe( error );
			owner.searchUsers( query,errmsg );
		}
	}
}
