/*
 * Task that opens the account menu place in the header's page when it runs.
 */
package app.connect;

class SettingsOpenTask extends BackgroundTask
{
	final SyncHeaderView header;

	SettingsOpenTask(SyncHeaderView header, Object owner)
	{
		super(owner);
		this.header = header;
	}

	@Override
	protected void _doRun_UIT()
	{
		header.page.openPlace(new AccountMenuItem());
	}
}
