package app.connect;

import android.widget.TextView;

/**
 * The status line of a page while a loader runs: its message, count and icon. It may be called
 * from any thread.
 */
public class LoaderProgress implements Progress {

  LoaderProgress(TextView view) {
    this.view = view;
  }

  @Override
  public void setMessage(CharSequence message) {
    this.message = message;
    ThreadUtil.post(() -> view.setText(message));
  }

  @Override
  public void setProgress(int total, int done) {
    CharSequence text = message + " (" + (total < 1 ? done : done + "/" + total) + ")";
    ThreadUtil.post(() -> view.setText(text));
  }

  public void setIcon(int iconId) {
    ThreadUtil.post(() -> view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0));
  }

  // Members ---

  private final TextView view;
  private volatile CharSequence message = "";
}
