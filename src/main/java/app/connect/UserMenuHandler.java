/*
 * Menu listener for one user row: browse opens the user, and add sends a friend request. Delete
 * passes a DeleteUserTask to the delete confirmation dialog, together with the user's name.
 */
package app.connect;

class UserMenuHandler implements MenuListener
{
	final FriendList list;
	private final StoredItem user;
	
	UserMenuHandler(FriendList list, StoredItem place)
	{
		this.list = list;
		this.user =place;
	}

	@Override
	public void onItemSelected_UIT(ContextMenuBuilder menu, MenuEntry item, int index)
	{
		// The selected index is matched against the string resource ids the entries were added
		// with.
		if(index==Strings.core_button_browse)
			list.openUser(user);
		else if(index==Strings.connect_account_context_menu_add_as_friend)
			list.addFriend((TypedEntry)user);
		else if(index==Strings.core_button_delete)
		{
			DeleteUserTask popupTask=new DeleteUserTask(this, this, user);
			Dialogs.confirmDelete(list.explorerContext.getActivity(), popupTask, user.getName());
		}
	}
}
