package app.connect;

import android.content.Context;

/**
 * The context menu of a list cell, under the name the backups list uses.
 */
public class ContextMenu extends PopupMenuBuilder {

  public ContextMenu(Context context) {
    super(context);
  }
}
