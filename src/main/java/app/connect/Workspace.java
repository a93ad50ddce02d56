package app.connect;

/**
 * A PageContainer under the names the backups page uses.
 */
public class Workspace extends PageContainer {

  public Workspace(Frame frame) {
    super(frame);
  }

  public void push(Controller page, boolean animate) {
    setRootPage(page, animate);
  }
}
