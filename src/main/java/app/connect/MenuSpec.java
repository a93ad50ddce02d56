package app.connect;

import android.graphics.drawable.Drawable;

/** How a menu item looks: its label and its icon (the flags are for a full menu's layout). */
public class MenuSpec {

  public MenuSpec(int labelId, int flags, Drawable icon) {
    this.labelId = labelId;
    this.icon = icon;
  }

  // Members ---

  final int labelId;
  final Drawable icon;
}
