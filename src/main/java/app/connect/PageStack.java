package app.connect;

import android.view.ViewGroup;
import java.util.ArrayList;

/**
 * The pages open in the host activity, each laid over the activity's content, the newest on top.
 */
public class PageStack {

  public PageStack(BaseActivity activity) {
    this.activity = activity;
  }

  public void push(PageContainer page) {
    pages.add(page);
    activity.getContentFrame().addView(page.getView(), new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void add(PageContainer page) {
    push(page);
  }

  /**
   * Goes back: the top page returns to its previous place, or closes when it has none. False when
   * no page is open.
   */
  public boolean pop() {
    if (pages.isEmpty()) {
      return false;
    }
    PageContainer top = pages.get(pages.size() - 1);
    if (!top.getExplorerOpt().closeExplorer()) {
      remove(top);
    }
    return true;
  }

  /**
   * Closes the page, if it is still open, and stops it.
   */
  public void remove(PageContainer page) {
    if (pages.remove(page)) {
      activity.getContentFrame().removeView(page.getView());
      page.getExplorerOpt().onStop();
    }
  }

  // Members ---

  private final BaseActivity activity;
  private final ArrayList<PageContainer> pages = new ArrayList<>();
}
