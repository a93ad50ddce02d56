/*
 * Worker task that calls AccountRequests.endSession for the logged-off session.
 */
package app.connect;

class LogOffEnder extends WorkerTask
{
	final ConnectInstance instance;

	LogOffEnder(ConnectInstance instance, Object owner)
	{
		super(owner);
		this.instance = instance;
	}

	@Override
	protected void execute()
	{
		AccountRequests.endSession(instance.session);
	}
}
