package app.connect;

/**
 * Opens an explorer page on a place. createExplorer builds the page and puts it on the page stack;
 * the new page is announced on the created-event channel, where onExplorerCreated attaches to it.
 * The controller leaves the channel once its page has closed.
 */
public abstract class BaseExplorerController implements EventHandler, ActionHandler {

  protected BaseExplorerController(AppController app, EventChannel createdEvent) {
    this.app = app;
    this.channel = createdEvent;
    createdEvent.addListener(this);
  }

  /**
   * Opens a new page in the app's activity and returns it; the page shows the place once its caller
   * has attached to it, so that the caller's listeners hear the place.
   */
  public Controller showExplorer(BaseActivity activity, ExplorerPlace place) {
    Controller page = createExplorer();
    page.post(() -> page.showPlace(place));
    return page;
  }

  protected abstract Controller createExplorer();

  protected void onExplorerCreated(Controller page) {
    explorer = page;
    page.getLifecycle().closedEvent.addListener(this);
  }

  protected void dispose() {
    channel.removeListener(this);
  }

  public void close() {
    if (explorer != null) {
      explorer.close();
    }
  }

  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
    if (channel == this.channel) {
      // Only the page this controller created is its own; later pages belong to other controllers.
      if (explorer == null) onExplorerCreated((Controller) args.getFirst());
    } else if (explorer != null && channel == explorer.getLifecycle().closedEvent) {
      dispose();
    }
  }

  /**
   * The created-event channel may also be acted on (EventBus.act); the explorer is not claimed.
   */
  @Override
  public boolean handle(EventChannel channel, EventArgs args) {
    onEvent(channel, args);
    return false;
  }

  // Members ---

  protected final AppController app;
  protected final EventChannel channel;
  private Controller explorer;
}
