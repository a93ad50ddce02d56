/*
 * Progress-dialog task that deletes a friend on the server, then refreshes the page and reports
 * success or the server's error. Thrown failures are sorted into no network, network error and any
 * other failure, and the last case shows details. If the dialog has been cancelled, nothing is
 * shown.
 */
package app.connect;

class FriendDeleter implements TaskCallback
{
	final FriendList list;
	private final TypedEntry friend;
	
	FriendDeleter(FriendList list, TypedEntry friend)
	{
		this.list = list;
		this.friend=friend;
	}

	@Override
	public void run(ProgressDialog progress)
	{
		try
		{
			// The whole TypedEntry is sent, whereas FriendAdder sends only the id.
			BaseResponse response=SocialRequests.deleteFriend(list.explorerHost.getSession(), friend);
			
			if(!progress.isCancelled())
			{
				// The page is refreshed on success and on failure alike.
				list.explorerContext.refresh();
				if(response.isSuccess())
					Toasts.showDone(progress.getActivity(), Strings.core_button_delete);
				else
				{
					Dialogs.showError(list.explorerContext.getActivity(), Texts.getString(Strings.core_button_delete), ConnectManager.errorMessage(response));
				}
			}
		}
		catch(Throwable e)
		{
			if(!progress.isCancelled())
			{
				if(ErrorUtil.isNoNetwork(e))
					Dialogs.showError(list.explorerContext.getActivity(), Texts.getString(Strings.core_button_delete), Texts.getText(Strings.core_toolkit_error_no_network));
				else if(ErrorUtil.isNetworkError(e))
					Dialogs.showError(list.explorerContext.getActivity(), Texts.getString(Strings.core_button_delete), Texts.getText(Strings.core_toolkit_error_network));
				else
					Dialogs.showErrorDetails((DialogHost)list.explorerContext.getActivity(), (CharSequence)Texts.getString(Strings.core_button_delete), (CharSequence)Texts.getString(Strings.core_toolkit_error_occured_s), (CharSequence)Logger.describe(e));
			}
		}
	}
}
