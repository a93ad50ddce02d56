/*
 * Progress-dialog task that fetches a user by id from the server, then refreshes the page and
 * reports either success or the server's error. Thrown failures are sorted into no network,
 * network error and any other failure, and the last case shows details. If the dialog has been
 * cancelled, no refresh or message happens.
 */
package app.connect;

class FriendAdder implements TaskCallback
{
	final FriendList list;
	private final TypedEntry friend;
	
	FriendAdder(FriendList list, TypedEntry friend)
	{
		this.list = list;
		this.friend=friend;
	}

	@Override
	public void run(ProgressDialog progress)
	{
		try
		{
			FriendResponse response=SocialRequests.fetchUser(list.explorerHost.getSession(), friend.id);
			
			if(!progress.isCancelled())
			{
				// The page is refreshed before the outcome is reported, whether or not the request
				// succeeded.
				list.explorerContext.refresh();
				if(response.isSuccess())
					Toasts.showDone(progress.getActivity(), Strings.connect_account_context_menu_add_as_friend);
				else
				{
					Dialogs.showError(list.explorerContext.getActivity(), Texts.getString(Strings.connect_account_context_menu_add_as_friend), ConnectManager.errorMessage(response));
				}
			}
		}
		catch(Throwable e)
		{
			// Throwable is caught, so runtime errors also end in a dialog. A cancelled dialog
			// hides failures just as it hides results.
			if(!progress.isCancelled())
			{
				if(ErrorUtil.isNoNetwork(e))
					Dialogs.showError(list.explorerContext.getActivity(), Texts.getString(Strings.connect_account_context_menu_add_as_friend), Texts.getText(Strings.core_toolkit_error_no_network));
				else if(ErrorUtil.isNetworkError(e))
					Dialogs.showError(list.explorerContext.getActivity(), Texts.getString(Strings.connect_account_context_menu_add_as_friend), Texts.getText(Strings.core_toolkit_error_network));
				else
					Dialogs.showErrorDetails((DialogHost)list.explorerContext.getActivity(), (CharSequence)Texts.getString(Strings.connect_account_context_menu_add_as_friend), (CharSequence)Texts.getString(Strings.core_toolkit_error_occured_s), (CharSequence)Logger.describe(e));
			}
		}
	}
}
