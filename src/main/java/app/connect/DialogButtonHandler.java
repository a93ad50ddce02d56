package app.connect;

import android.content.DialogInterface;

/**
 * A dialog button listener that runs _doDialogButtonClick_UIT and reports any error it throws.
 */
public abstract class DialogButtonHandler implements DialogInterface.OnClickListener {

  public DialogButtonHandler(Object owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      _doDialogButtonClick_UIT(dialog, which);
    } catch (Throwable t) {
      ErrorReporter.reportError(owner, t, "onClick");
    }
  }

  public abstract void _doDialogButtonClick_UIT(DialogInterface dialog, int which);

  // Members ---

  private final Object owner;
}
