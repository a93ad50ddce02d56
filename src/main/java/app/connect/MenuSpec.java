package app.connect;

import android.graphics.drawable.Drawable;

/** How a menu item looks: its label (the flags and icon are for a full menu's layout). */
public class MenuSpec {

  public MenuSpec(int labelId, int flags, Drawable icon) {
    this.labelId = labelId;
  }

  // Members ---

  final int labelId;
}
