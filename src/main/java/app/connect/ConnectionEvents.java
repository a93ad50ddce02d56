package app.connect;

/*
 * A collection of EventChannels, which are broadcasted when something has changed
 *
 */
public class ConnectionEvents extends EventBus {
    /**
     * TaskRunner and TaskWorker broadcast this with the ConnectionState whenever the transfer
     * state changes.
     */
    public final EventChannel   instanceTransferEvent = new EventChannel("onConnectInstanceTransferChanged_BT");
    public final EventChannel   remoteLogoffEvent       = new EventChannel("onConnectInstanceRemotelyLoggedOff_BT");    
}
