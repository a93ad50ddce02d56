package app.connect;

import java.io.IOException;

/**
 * The host's app events. Its account channel tells about the connect account: each listener at
 * once when it joins, then everyone whenever a connect instance is created or destroyed.
 */
public class EventHub extends EventChannel implements EventHandler {

  public final EventChannel accountChannel = new EventChannel("onAccountChanged_UIT") {
    @Override
    public void addListener(Object client, int priority) {
      super.addListener(client, priority);
      try {
        ((EventHandler) client).onEvent(this, new EventArgs(ConnectManager.getInstance()));
      } catch (Throwable t) {
        Logger.error(client, t, "onEvent");
      }
    }
  };

  public EventHub() {
    super("onAppEvent_UIT");
    // After ConnectManager (-1) has taken the change, so listeners see the new state.
    ConnectManager.getEvents().instanceCreated.addListener(this, -3);
    ConnectManager.getEvents().instanceDestroyed.addListener(this, -3);
  }

  public EventHub getHub() {
    return this;
  }

  @Override
  public void onEvent(EventChannel channel, EventArgs args) throws IOException {
    EventBus.fire(accountChannel, args);
  }
}
