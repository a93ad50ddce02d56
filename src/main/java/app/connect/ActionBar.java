package app.connect;

/**
 * An ExplorerFrame under the name the backups page uses.
 */
public class ActionBar extends ExplorerFrame {

  public ActionBar(PageContainer container, Controller page, ViewDelegate toolbar) {
    super(container, page, toolbar);
  }
}
