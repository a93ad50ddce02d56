package app.connect;

import android.view.View;

/** The view a dialog was opened from. */
public class DialogAnchor {

  public static DialogAnchor from(View view) {
    return new DialogAnchor();
  }
}
