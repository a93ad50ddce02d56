package app.connect;

import android.graphics.drawable.Drawable;

/**
 * An entry of the app's menu: a screen shows its title and icon, and opens it when the user picks
 * it.
 */
public interface MenuItem {
  CharSequence getTitle();

  Drawable getIcon();

  /** Starts the item's controller; later calls leave the running one in place. */
  void open();
}
