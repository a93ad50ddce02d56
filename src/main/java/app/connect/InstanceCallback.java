package app.connect;

/**
  * Receives an available connect instance.
  */

public interface InstanceCallback
{
	/**
	 * Called with a live, non-null instance.
	 */
	void onInstanceReady(ConnectInstance instance);
}
