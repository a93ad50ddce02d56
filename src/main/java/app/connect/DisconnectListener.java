/*
 * Pauses the instance's session once the disconnect progress dialog finishes.
 */
package app.connect;

class DisconnectListener implements TaskCallback
{
	final ConnectInstance instance;

	DisconnectListener(ConnectInstance instance)
	{
		this.instance = instance;
	}

	@Override
	public void onFinished(ProgressDialog pd)
	{
		instance.pauseConnection();
	}
}
