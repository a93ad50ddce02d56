package app.connect;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A controller of a view laid at the bottom of its activity's screen, which it shows or hides; it
 * listens to events and ignores them unless a subclass handles them.
 */
public abstract class ControllerBase implements EventHandler {

  /**
   * Prepares the controller before its view is attached; nothing to prepare by default.
   */
  public void initialize() {
  }

  public void attachView(View view) {
    this.view = view;
    ((Activity) view.getContext()).addContentView(view, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM));
  }

  public void setVisible(boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onEvent(EventChannel channel, EventArgs args) {
  }

  // Members ---

  private View view;
}
