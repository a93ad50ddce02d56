package app.connect;

/** Events of a maps explorer's life: destroyed is fired when it closes. */
public class ExplorerLifecycle extends EventBus {

  public final EventTopic destroyed = new EventTopic("onExplorerDestroyed");
}
