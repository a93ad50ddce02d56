package app.connect;

import android.graphics.drawable.Drawable;

/** An entry of a sheet: an id, a title and an icon, with the listener of its clicks. */
public class SheetItem {

  public SheetItem(int id, CharSequence title, Drawable icon) {
    this.id = id;
    this.title = title;
    this.icon = icon;
  }

  public SheetItem setListener(ClickCallback listener) {
    this.listener = listener;
    return this;
  }

  // Members ---

  final int id;
  final CharSequence title;
  final Drawable icon;
  ClickCallback listener;
}
