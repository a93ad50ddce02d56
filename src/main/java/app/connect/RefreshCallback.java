package app.connect;

/**
 * A task that refreshes a controller's page once an action on it has finished.
 */
public class RefreshCallback extends UiTask {
  private final Controller controller;

  public RefreshCallback(Controller controller, Object owner) {
    super(owner);
    this.controller = controller;
  }

  @Override
  protected void _doRun_UIT() {
    controller.refresh();
  }
}
