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
	private final PageLifecycle friendsWatch;
	private final PlaceLoader programsWatch;
	
	public ExplorerPageCoordinator(AppController parent, ConnectInstance session, ConnectExplorerPage page)
	{
		this.page = page;
		this.friendsWatch = this.page.getLifecycle();
		this.programsWatch = this.page.getNavigator().getPlaceLoader();
		this.session = session;
		page.getActionBar().setLogo(IconLoader.load(Drawables.app_action_account_24));
		
		subscribe();
	}
	
	private void subscribe()
	{
		// Both listeners come off together in unsubscribe, which the page's closed event triggers.
		friendsWatch.closedEvent.addListener(this);
		programsWatch.placeLoadedEvent.addListener(this);
	}
	
	private void unsubscribe()
	{
		Logger.trace(this);
		friendsWatch.closedEvent.removeListener(this);
		programsWatch.placeLoadedEvent.removeListener(this);
	}
	
	private void buildExplorer(AccountCategory source, PlaceContext context)
	{
        AccountCardView accountCard = session.createUserImageView(page.getActivity(), session.getSelf());
		SettingsClickListener viewPlacesListener=new SettingsClickListener(this);
		accountCard.addAction(UiFactory.get().createButton(accountCard.getContext(), Drawables.app_action_settings_24,
                Icons.get(Drawables.app_action_settings_24),
                Strings.core_button_settings, viewPlacesListener));
		page.addSection(new CardSection(accountCard));

		ArrayList items=new ArrayList();
        items.add(new ManagedAccountsCategory(session));

		page.addSection(new CategoryUserList(session, page, Strings.connect_account_explorer_category_users, items));
		
        // Triggers a sync refresh after the sections are added.
        session.getSession().getTaskRunner().refresh();
	}

    private void showAccount(ManagedAccountsCategory source, MembersHolder holder)
    {
		if(holder.members!=null && holder.members.isEmpty())
			page.addSection(new AccountMemberCell(session, page, holder.members));
    }
	
	private void loadMembers(ManagedAccountsCategory source, PlaceContext context)
	{
        // loaded members are cached in the place context
        MembersHolder holder=(MembersHolder)context.getCache().get("LDKS_PRGMBRS");
        if(holder!=null)
        {
            showAccount(source, holder);
            // Cached members are shown first. If they are not sorted yet, a deferred reload is
            // posted.
            if(holder.members!=null && !holder.members.sorted)
				page.post(new MembersLoadCallback(this));
        }
        else context.load(new MembersLoadAction(this));
	}

	@Override
	public void onEvent(EventChannel channel, EventArgs arg1)
	{
		if(channel==programsWatch.placeLoadedEvent)
		{
			// Only AccountCategory and ManagedAccountsCategory places are handled; other loaded
			// places are ignored.
			if(arg1.getFirst() instanceof AccountCategory)
				buildExplorer((AccountCategory)arg1.getFirstAs(AccountCategory.class), (PlaceContext)arg1.findAs(PlaceContext.class));
			else if(arg1.getFirst() instanceof ManagedAccountsCategory)
			{
				ManagedAccountsCategory source=(ManagedAccountsCategory)arg1.getFirstAs(ManagedAccountsCategory.class);
				loadMembers(source, (PlaceContext)arg1.findAs(PlaceContext.class));
			}
		}
		else if(channel==friendsWatch.closedEvent)
		{
			// Once the page closes, the coordinator stops listening for further loads.
			unsubscribe();
		}
	}
}
