/*
 * Declares the event bus channel named "onRequestImportableMapsScanners".
 */
package app.connect;

public class AqmScannersEvents extends EventBus {
    public final EventChannel scannersEvent = new EventChannel("onRequestImportableMapsScanners");
}
