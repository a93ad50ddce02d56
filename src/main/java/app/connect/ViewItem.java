package app.connect;

import android.view.View;

/**
 * One section of a page's list: a view.
 */
public class ViewItem {

  public ViewItem(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }

  // Members ---

  private final View view;
}
