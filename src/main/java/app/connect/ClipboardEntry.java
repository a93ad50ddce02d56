package app.connect;

import android.graphics.drawable.Drawable;

/** Something cut to a clipboard: its label, icon, the object itself and an optional extra. */
public class ClipboardEntry {

  public final String label;
  public final Drawable icon;
  public final Object value;
  public final Object extra;

  private ClipboardEntry(String label, Drawable icon, Object value, Object extra) {
    this.label = label;
    this.icon = icon;
    this.value = value;
    this.extra = extra;
  }

  public static ClipboardEntry create(String label, Drawable icon, Object value, Object extra) {
    return new ClipboardEntry(label, icon, value, extra);
  }
}
