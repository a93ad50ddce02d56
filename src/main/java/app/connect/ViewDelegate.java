package app.connect;

import android.content.Context;
import android.view.View;

/**
 * Makes the view an explorer page is built in, and tells whether a view is one it makes.
 */
public abstract class ViewDelegate {

  public ViewDelegate(Context context) {
    this.context = context;
  }

  protected abstract boolean matches(View view);

  protected abstract ItemView createView(Context context);

  // Members ---

  /**
   * The Context the page's view is made in.
   */
  protected final Context context;
}
