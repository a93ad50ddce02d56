package app.connect;

import android.content.Context;
import android.view.View;

/**
 * Holds the page shown in one entry of the page stack, and the model on which its page announces
 * each place it shows.
 */
public class PageContainer {

  public PageContainer(AppController app) {
    this.app = app;
  }

  /**
   * Sets the page this container shows; pages appear without animation, whatever animate says.
   */
  public void setRootPage(Controller page, boolean animate) {
    this.page = page;
  }

  public Controller getExplorerOpt() {
    return page;
  }

  public ExplorerModel getModel() {
    return model;
  }

  public BaseActivity getContainingActivity() {
    return app.getCurrentActivity();
  }

  public Context getContext() {
    return getContainingActivity().getContext();
  }

  View getView() {
    return page.getView();
  }

  // Members ---

  protected final AppController app;
  private final ExplorerModel model = new ExplorerModel();
  private Controller page;
}
