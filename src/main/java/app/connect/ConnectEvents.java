package app.connect;

/**
  * The events raised by the connect access point and its instances.
  */

public class ConnectEvents extends EventBus
{
	/**
	 * ConnectManager's constructor fires this once and then calls requestClear.
	 */
	public final EventChannel accessPointInitialized = new EventChannel("onConnectAccessPointInitialized_BT");
	public final EventChannel instanceCreated = new EventChannel("onConnectInstanceCreated_UIT");
	public final EventChannel instanceDestroyed = new EventChannel("onConnectInstanceDestroyed_UIT");
	
	/**
	 * Fired from ConnectInstance.onDataChanged whenever the session payload changes.
	 */
	public final EventChannel subscriptionsUpdated = new EventChannel("onConnectSubscriptionsUpdated_BT");
}
