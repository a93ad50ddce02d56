package app.connect;

import android.view.View;

/** The view a dialog was opened from. */
public class DialogAnchor {

  final View view;

  private DialogAnchor(View view) {
    this.view = view;
  }

  public static DialogAnchor from(View view) {
    return new DialogAnchor(view);
  }
}
