/*
 * Adds a friends cell to the explorer and runs the add-friend flow behind it. The constructor
 * subscribes to the explorer's cells-requested channel, and release unsubscribes. A click on the
 * cell opens a UsernamePage. A positive choice there runs addFriend on a progress dialog, which
 * shows a cached friend at once or fetches the user. The fetch then posts a result or error task
 * that either shows the item or reopens the page with a message.
 */
package app.connect;

public class FriendsExplorerController implements Releasable, EventHandler
{
	final Controller parent;
	private final ConnectInstance session;
	private final ExplorerEvents subscription;
	/**
	 * Computed once when the class loads and used as the code of every cell this controller adds.
	 */
	private static final int crlfCode = StringUtil.toCode( "CRLF" );


	public FriendsExplorerController( ConnectInstance session, Controller parent )
	{
		this.session = session;
		this.parent = parent;

		subscription = parent.getRegistry().getExplorerEvents();
		subscription.cellsRequested.addListener( this,80 );
	}


	@Override
	public void release( )
	{
		subscription.cellsRequested.removeListener( this );
	}


	/**
	 * Each call builds a new page and a new click listener; the query and the error may both be
	 * null.
	 */
	final void searchUsers( String startSearch, String errorMsg )
	{
		ClickCallback clickListener = new AddFriendClickListener( this );
		UsernamePage page = new UsernamePage( parent.getPage().getContext(),clickListener,startSearch,errorMsg );
		page.show();
	}


	/**
	 * Looks in the loaded friends index first. SocialRequests.fetchUser is called only when the
	 * index is missing or does not contain the id.
	 */
	final void addFriend( ProgressDialog progress, final String friend, long id )
	{
		try
		{
			ItemIndex personIndex = session.getFriendsLoader().getFriends();
			TypedEntry item = null;

			if( personIndex != null )
			{
				item = personIndex.findByIdGeneric( id );
			}

			if( item != null )
			{
				parent.showItem( new UserItem( item ) );
			}
			else
			{
				FriendResponse result = SocialRequests.fetchUser( session.getSession(),id );

				// Results and errors are posted only while the progress dialog is not cancelled,
				// so a cancelled search stays silent.
				if( !progress.isCancelled() )
				{
					progress.post( new FriendSearchTask( this,this,result,friend ) );
				}
			}
		}
		catch( final Throwable ex )
		{
			if( !progress.isCancelled() )
			{
				FriendSearchErrorTask searchErrorTask = new FriendSearchErrorTask( this,this,ex,friend );
				progress.post( searchErrorTask );
			}
		}
	}


	private void addExplorerCell( Object place )
	{
		// Only the friends place gets the cell.
		if( place instanceof MyFriendsItem )
		{
			FriendsClickListener cb = new FriendsClickListener( this );
			ExplorerCell cell = ExplorerCell.create( crlfCode,StringIds.connect_account_explorer_name_friend,StringIds.connect_account_explorer_name_my_friends_desc_s,DrawableIds.atk_toolkit_explorer_cell_user_36,cb );
			parent.addSection( cell );
		}
	}


	@Override
	public void onEvent( EventChannel channel, EventArgs args )
	{
		// Events from other channels are ignored; only the first event argument is checked when
		// deciding whether to add the cell.
		if( channel == subscription.cellsRequested )
		{
			addExplorerCell( args.getFirst() );
		}
	}
}
