package app.connect;

/** The lifecycle events of a page: closedEvent is fired once the page has closed. */
public class PageLifecycle {
  public final EventChannel closedEvent = new EventChannel("onExplorerClosed");
}
