package app.connect;

import android.graphics.drawable.Drawable;

/** Something cut to a clipboard; nothing reads its label, icon, object or extra back. */
public class ClipboardEntry {

  public static ClipboardEntry create(String label, Drawable icon, Object value, Object extra) {
    return new ClipboardEntry();
  }
}
