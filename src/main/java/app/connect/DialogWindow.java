package app.connect;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The Android window of a BaseDialog; onSetup gets it once it is shown, with its buttons.
 */
public class DialogWindow extends AlertDialog {

  public DialogWindow(Context context) {
    super(context);
  }
}
