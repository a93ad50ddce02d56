package app.connect;

/** The app's save events: saveRequested carries the preferences map that listeners write their state into. */
public class SaveEventSource extends EventBus {
  public final EventChannel saveRequested = new EventChannel("onSaveRequested_UIT");
}
