package app.connect;

/** Hears when a details dialog is confirmed and when it closes. */
public abstract class DetailsDialogListener {

  public abstract void onConfirmed(EditDialog dialog, ProgressDialog progress);

  public abstract void onClosed(EditDialog dialog);
}
