package app.connect;

/**
 * The lifecycle events of a page: closedEvent (also named destroyed) is fired once the page has
 * closed.
 */
public class PageLifecycle {
  public final EventChannel closedEvent = new EventChannel("onExplorerClosed");
  public final EventChannel destroyed = closedEvent;
}
