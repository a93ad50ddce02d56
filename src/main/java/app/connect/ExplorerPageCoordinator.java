package app.connect;

import java.util.ArrayList;

/**
 * Fills the explorer page as places load. The account category gets an account card and a category
 * list, and managed accounts get member rows.
 */
public class ExplorerPageCoordinator implements EventHandler
{
	final ConnectExplorerPage page;
	final ConnectInstance session;
	private final PageLifecycle lifecycle;
	private final PlaceLoader placeLoader;
	private final FriendsExplorerController friendSearch;
	private final SyncHeaderView syncHeader;
	
	public ExplorerPageCoordinator(AppController parent, ConnectInstance session, ConnectExplorerPage page)
	{
		this.page = page;
		this.lifecycle = this.page.getLifecycle();
		this.placeLoader = this.page.getNavigator().getPlaceLoader();
		this.session = session;
		this.friendSearch = new FriendsExplorerController(session, page);
		this.syncHeader = (SyncHeaderView) new ExplorerPageProvider(page, session).createHeader();
		page.getActionBar().setLogo(IconLoader.load(Drawables.app_action_account_24));
		
		subscribe();
	}
	
	private void subscribe()
	{
		// Both listeners come off together in unsubscribe, which the page's closed event triggers.
		lifecycle.closedEvent.addListener(this);
		placeLoader.placeLoadedEvent.addListener(this);
	}
	
	private void unsubscribe()
	{
		Logger.trace(this);
		lifecycle.closedEvent.removeListener(this);
		placeLoader.placeLoadedEvent.removeListener(this);
		friendSearch.release();
		syncHeader.release();
	}
	
	private void buildExplorer(ExplorerPlace source, PlaceContext context)
	{
		// The sync header follows the session's transfers while the account is shown.
		syncHeader.onPlaceChanged(source);
		if (syncHeader.getParent() != null)
			((android.view.ViewGroup) syncHeader.getParent()).removeView(syncHeader);
		page.addSection(new CardSection(syncHeader));
        AccountCardView accountCard = session.createAccountCard(page.getActivity(), session.getSelf());
		SettingsClickListener settingsListener=new SettingsClickListener(this);
		accountCard.addFooter(UiFactory.get().createButton(accountCard.getContext(), Drawables.app_action_settings_24,
                Icons.get(Drawables.app_action_settings_24),
                Strings.core_button_settings, settingsListener));
		// The own alias is renamed from the card.
		accountCard.addFooter(UiFactory.get().createButton(accountCard.getContext(), Drawables.app_action_rename_24,
				Icons.get(Drawables.app_action_rename_24), Strings.core_button_rename, (sender, id) ->
				ProgramMemberDialogs.showAliasDialog(page.getActivity(), session.getSession(), new RefreshCallback(page, this))));
		page.addSection(new CardSection(accountCard));
		// An address not verified yet gets the link that verifies it.
		String unverified = session.getUserSession().getDistinctLogin();
		if (unverified != null)
			page.addSection(new ViewItem(new VerifyEmailView(page.getActivity(), session, unverified, new RefreshCallback(page, this), null)));

		ArrayList items=new ArrayList();
        items.add(new ManagedAccountsCategory(session));
        items.add(new MyFriendsItem());

		page.addSection(new CategoryUserList(session, page, Strings.connect_account_explorer_category_users, items));
		
        // Triggers a sync refresh after the sections are added.
        session.getSession().getTaskRunner().refresh();
	}

    private void showMembers(ManagedAccountsCategory source, MembersHolder holder)
    {
		if(holder.members!=null && !holder.members.isEmpty())
			page.addSection(new AccountMemberCell(session, page, holder.members));
    }
	
	private void loadMembers(ManagedAccountsCategory source, PlaceContext context)
	{
        // loaded members are cached in the place context
        MembersHolder holder=(MembersHolder)context.getCache().get("LDKS_PRGMBRS");
        if(holder!=null)
        {
            showMembers(source, holder);
            // Cached members are shown first. If they are not updated yet, a deferred reload is
            // posted.
            if(holder.members!=null && !holder.members.updated)
				page.post(new MembersLoadCallback(this));
        }
        else context.load(new MembersLoadAction(this));
	}

	/**
	 * Lists the stored friends, then users known otherwise; the friends are fetched from the server
	 * once per session, and the page shows them when they have arrived.
	 */
	private void showFriends()
	{
		ItemIndex friends=session.getFriendsLoader().getFriends();
		if(friends!=null)
		{
			ArrayList items=new ArrayList(friends.primaryItems);
			items.addAll(friends.secondaryItems);
			items.addAll(friends.genericItems);
			page.addSection(new FriendList(session, page, items, Strings.connect_account_explorer_category_friends));
		}
		if(friends==null || !friends.updated)
			session.getFriendsLoader().loadFriends(new FriendsLoadCallback(page.getActivity(), session)
			{
				@Override
				public void onEmpty()
				{
					page.post(() -> { if(page.getNavigator().getCurrentPlace() instanceof MyFriendsItem) page.refresh(); });
				}
			});
	}

	@Override
	public void onEvent(EventChannel channel, EventArgs args)
	{
		if(channel==placeLoader.placeLoadedEvent)
		{
			// Only the account (AccountCategory, or the account's root place AccountMenuItem), MyFriendsItem
			// and ManagedAccountsCategory places are handled; other loaded places are ignored.
			if(args.getFirst() instanceof AccountCategory || args.getFirst() instanceof AccountMenuItem)
				buildExplorer((ExplorerPlace)args.getFirst(), (PlaceContext)args.getThirdAs(PlaceContext.class));
			else if(args.getFirst() instanceof MyFriendsItem)
				showFriends();
			else if(args.getFirst() instanceof ManagedAccountsCategory)
			{
				ManagedAccountsCategory source=args.getFirstAs(ManagedAccountsCategory.class);
				loadMembers(source, (PlaceContext)args.getThirdAs(PlaceContext.class));
			}
		}
		else if(channel==lifecycle.closedEvent)
		{
			// Once the page closes, the coordinator stops listening for further loads.
			unsubscribe();
		}
	}
}
