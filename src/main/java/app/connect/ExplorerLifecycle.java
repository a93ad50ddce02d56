package app.connect;

/**
 * Events of a maps explorer's life: contentRequested is fired with each folder it opens, to be
 * listed; destroyed is fired when it closes.
 */
public class ExplorerLifecycle extends EventBus {

  public final EventTopic contentRequested = new EventTopic("onExplorerContentRequested");
  public final EventTopic destroyed = new EventTopic("onExplorerDestroyed");
}
