package app.connect;

/**
 * A BaseExplorerController that opens its page on a Frame for a PageInfo.
 */
public abstract class Presenter extends BaseExplorerController {

  protected Presenter(Frame frame, EventChannel channel) {
    super(frame, channel);
    this.frame = frame;
  }

  protected void fire(BaseActivity screen, PageInfo info) {
    showExplorer(screen, info);
  }

  // Members ---

  protected final Frame frame;
}
