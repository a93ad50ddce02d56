package app.connect;

/**
 * A RefreshCallback under the name the folder list uses.
 */
public class ListRefreshCallback extends RefreshCallback {

  public ListRefreshCallback(Controller controller, Object owner) {
    super(controller, owner);
  }
}
