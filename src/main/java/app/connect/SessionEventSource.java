package app.connect;

/** The app's session events: closing is fired when the app's session ends. */
public class SessionEventSource extends EventBus {
  public final EventChannel closing = new EventChannel("onSessionClosing_UIT");
}
