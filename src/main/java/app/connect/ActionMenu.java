package app.connect;

import android.content.Context;

/**
 * A menu of actions, under the name the connect session uses.
 */
public class ActionMenu extends PopupMenuBuilder {

  public ActionMenu(Context context) {
    super(context);
  }
}
