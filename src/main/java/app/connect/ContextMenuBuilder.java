package app.connect;

import android.view.View;

/**
 * A menu opened from a view, shown in that view's context.
 */
public class ContextMenuBuilder extends PopupMenuBuilder {

  public ContextMenuBuilder(View anchor) {
    super(anchor.getContext());
  }
}
