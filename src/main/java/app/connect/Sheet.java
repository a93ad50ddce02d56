package app.connect;

import android.widget.FrameLayout;

/**
 * A panel laid at the bottom of the screen: its root view, with side room for its shadow, holds
 * its content frame.
 */
public class Sheet {

  public Sheet(FrameLayout root) {
    this.root = root;
    this.content = new FrameLayout(root.getContext());
    root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));
  }

  public FrameLayout getView() {
    return root;
  }

  public FrameLayout getContentView() {
    return content;
  }

  public void setShadowPaddingsX_Dp(int dp) {
    int px = DisplayUtil.dpToPx(dp);
    root.setPadding(px, root.getPaddingTop(), px, root.getPaddingBottom());
  }

  // Members ---

  private final FrameLayout root;
  private final FrameLayout content;
}
