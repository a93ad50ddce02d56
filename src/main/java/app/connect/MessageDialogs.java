package app.connect;

/**
 * The message dialog, under the name the sync error task uses.
 */
public class MessageDialogs {

  public static void show(UiHost host, CharSequence message) {
    Dialogs.showError(host, message);
  }
}
