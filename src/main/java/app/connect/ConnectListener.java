/*
 * Runs after the connect progress dialog and asks the server to resume the session. On success it
 * restarts the session and refreshes its task runner. Session-limit and other failures show an
 * offline message, with details when the response carries them. Exceptions post a ConnectErrorTask
 * unless the dialog was cancelled.
 */
package app.connect;

class ConnectListener implements TaskCallback
{
	final ConnectInstance instance;
	private final AppActivity activity;

	ConnectListener(ConnectInstance instance, AppActivity activity)
	{
		this.instance = instance;
		this.activity = activity;
	}

	@Override
	public void onFinished(ProgressDialog pd)
	{
		try
		{
			SessionResponse response = AccountRequests.resumeSession(instance.session);
			if (response.isSuccess())
			{
				instance.resumeConnection();
				instance.session.getTaskRunner().refresh();
			}
			else if (response.isSessionLimitReached())
			{
				Dialogs.showMessage(pd.getHost(), Strings.landmarks_ldks_explorer_header_title_offline_s,
					ConnectManager.sessionLimitMessage(response));
			}
			else
			{
				String redirect = response.getDetails();
				
				if (redirect != null)
				{
					Dialogs.showMessageWithDetails(pd.getHost(),
						Texts.getString(Strings.landmarks_ldks_explorer_header_title_offline_s),
						ConnectManager.errorMessage(response), redirect);
				}
				else
				{
					Dialogs.showMessage(pd.getHost(), Strings.landmarks_ldks_explorer_header_title_offline_s,
						ConnectManager.errorMessage(response));
				}
			}
		}
		catch (Throwable th)
		{
			// A cancelled dialog gets no error dialog.
			if (!pd.isCancelled())
				pd.post(new ConnectErrorTask(this, this, th, activity));
		}
	}
}
