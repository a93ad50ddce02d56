/*
 * List section of users under a localized header. Each row shows the StoredItem's stored name with
 * a member or user icon, and tapping a row opens a UserItem place. A long press opens a context
 * menu to browse the user, delete a friend or add one. UserMenuHandler dispatches the menu
 * choices, and deleting or adding runs under a progress dialog through FriendDeleter or
 * FriendAdder.
 */
package app.connect;

import java.util.ArrayList;

public class FriendList extends ExplorerListBase
{
	/**
	 * Every element must be a StoredItem, because the name, click and long-press code all cast to
	 * it.
	 */
	private final ArrayList items;
	private final int titleRes;
	
	public String getTitle()
	{
		return Texts.getString(titleRes);
	}
	
	@Override
	public CharSequence getHeaderTitle()
	{
		return getTitle();
	}

	@Override
	public CharSequence getSubtitleAt(int index)
	{
		return getItemSubtitle(index);
	}

	@Override
	public CharSequence getTitleAt(int index)
	{
		return getItemName(index);
	}
	
	public FriendList(ConnectInstance session, Controller page, ArrayList items, int titleRes)
	{
		super(session, page);
		this.items=items;
		this.titleRes=titleRes;
	}

	@Override
	protected int getCount()
	{
		return items.size();
	}
	
	@Override
	public int getIconResAt(int index)
	{
		// ProfileEntry rows get the member icon; every other row gets the user icon.
		return items.get(index) instanceof ProfileEntry ? Drawables.atk_toolkit_explorer_cell_member_36 : Drawables.atk_toolkit_explorer_cell_user_36;
	}
	
	@Override
	public final int getIconSizeAt(int position)
	{
		return 18;
	}

	public String getItemName(int index)
	{
		return ((StoredItem)items.get(index)).getStoredName();
	}
	
	public String getItemSubtitle(int index)
	{
		// No row has a subtitle.
		return null;
	}
	
	void openUser(StoredItem item)
	{
		// Opens a non-leaf UserItem, so the parent of the opened place depends on the record's
		// type.
		explorerContext.openPlace(new UserItem(item));
	}
	
	void deleteFriend(TypedEntry identity)
	{
		// Deleting and adding both hand their task to a progress dialog, which runs the task and
		// passes itself in so cancellation can be checked.
		FriendDeleter deleteFriend=new FriendDeleter(this, identity);
		new ProgressDialog(explorerContext.getActivity(), Texts.getText(Strings.core_button_delete), "AtkConnectFriendDeleter").start(deleteFriend);
	}

	void addFriend(TypedEntry identity)
	{
		FriendAdder addFriend=new FriendAdder(this, identity);
		new ProgressDialog(explorerContext.getActivity(), Texts.getText(Strings.connect_account_context_menu_add_as_friend), "AtkConnectFriendAdder").start(addFriend);
	}
	
	@Override
	public void onItemClick(int index, ListCell item)
	{
		openUser((StoredItem)items.get(index));
	}

	@Override
	public boolean hasContextMenu(int index)
	{
		return true;
	}

	@Override
	public boolean onItemLongClick(int index)
	{
		StoredItem place=((StoredItem)items.get(index));
		
		UserMenuHandler listener=new UserMenuHandler(this, place);
		ContextMenuBuilder menu=new ContextMenuBuilder(explorerContext.getActivity().getContentFrame());
		menu.enableIcons();
		menu.enableHeader();
		menu.setGroup(GroupIds.atk_framework_group_default);
		menu.addItem(Strings.core_button_browse, Drawables.app_action_browse_24);
		// Only TypedEntry rows get a delete or add entry; any other stored item offers browse
		// alone.
		if(place instanceof TypedEntry)
		{
			// existing friends can be deleted, other users can be added
			if(((TypedEntry)place).isPrimary())
			{
				// Menu entries are identified by their string resource ids, and UserMenuHandler
				// compares the selected index with these same ids.
				SubMenuBuilder edit=new SubMenuBuilder(Strings.core_button_edit, 100).setGroup(GroupIds.atk_framework_group_edit);
				edit.addItem(Strings.core_button_delete, Drawables.app_action_delete_24).setGroup(GroupIds.atk_framework_group_delete);
				menu.addSubMenu(edit);
			}
			else
			{
				menu.addItem(Strings.connect_account_context_menu_add_as_friend, Drawables.app_action_create_24);
			}
		}
		// The row's name is used as the menu header, because the header was enabled above.
		menu.show(listener, getItemName(index));
		
		// The long press is always reported as handled.
		return true;
	}
}
