package app.connect;

import android.graphics.drawable.Drawable;

/**
 * What a cell shows: a title, an optional subtitle and detail line, and an optional icon.
 */
public class CellModel {

  public CellModel(CharSequence title, CharSequence subtitle, CharSequence detail, Drawable icon) {
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.icon = icon;
  }

  public CharSequence getTitle() {
    return title;
  }

  public CharSequence getSubtitle() {
    return subtitle;
  }

  public CharSequence getDetail() {
    return detail;
  }

  public Drawable getIcon() {
    return icon;
  }

  // Members ---

  private final CharSequence title;
  private final CharSequence subtitle;
  private final CharSequence detail;
  private final Drawable icon;
}
