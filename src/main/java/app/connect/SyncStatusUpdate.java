/*
 * Task that applies one transfer event to the header, reading the event's first argument as a
 * ConnectionState and redrawing from it.
 */
package app.connect;

class SyncStatusUpdate extends BackgroundTask
{
	final SyncHeaderView header;
	private final EventArgs event;
	
	SyncStatusUpdate(SyncHeaderView header, Object owner, EventArgs event)
	{
		super(owner);
		this.header = header;
		this.event = event;
	}

	@Override
	protected void _doRun_UIT()
	{
		header.updateSyncStatus(event.getFirstAs(ConnectionState.class));
	}
}
