/*
 * Logs the instance off; ConnectInstance posts it when a remote log-off arrives.
 */
package app.connect;

class LogOffTask extends BackgroundTask
{
	final ConnectInstance instance;

	LogOffTask(ConnectInstance instance, Object owner)
	{
		super(owner);
		this.instance = instance;
	}

	@Override
	protected void _doRun_UIT()
	{
		instance.logOff();
	}
}
