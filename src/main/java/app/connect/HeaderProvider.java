package app.connect;

/**
 * Makes the header shown at the top of a page.
 */
public abstract class HeaderProvider {

  public HeaderProvider(Controller controller) {
    this.controller = controller;
  }

  protected abstract PageHeader createHeader();

  // Members ---

  protected final Controller controller;
}
