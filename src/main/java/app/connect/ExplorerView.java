package app.connect;

import android.content.Context;

/**
 * The view of a plain explorer page.
 */
public class ExplorerView extends ItemView {

  public ExplorerView(Context context) {
    super(context);
  }
}
