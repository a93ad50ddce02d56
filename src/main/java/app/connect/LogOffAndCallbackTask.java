/*
 * Runs a confirmed log-off: it logs the instance off, then runs the caller's callback task.
 */
package app.connect;

class LogOffAndCallbackTask extends BackgroundTask
{
	final ConnectInstance instance;
	private final BackgroundTask callback;

	LogOffAndCallbackTask(ConnectInstance instance, Object owner, BackgroundTask callback)
	{
		super(owner);
		this.instance = instance;
		this.callback = callback;
	}

	@Override
	protected void _doRun_UIT()
	{
		instance.logOff();
		TaskRunner.run(callback);
	}
}
