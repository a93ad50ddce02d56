package app.connect;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices over the screen, asked for from any thread and shown on the UI thread.
 */
public class Toasts {

  public static void show(Context context, CharSequence text) {
    Dialogs.runOnUi(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
  }

  public static void show(UiHost host, CharSequence text) {
    show(host.getContext(), text);
  }

  public static void show(UiHost host, int textId) {
    show(host, host.getContext().getText(textId));
  }

  public static void showInfo(UiHost host, int textId) {
    show(host, textId);
  }

  /**
   * Tells that the action with the given label has been done.
   */
  public static void showDone(UiHost host, int labelId) {
    Context context = host.getContext();
    show(context, context.getText(labelId) + ": " + context.getText(R.string.core_toolkit_success));
  }

  /**
   * A longer message, shown for longer.
   */
  public static void showMessage(UiHost host, CharSequence text) {
    Dialogs.runOnUi(() -> Toast.makeText(host.getContext(), text, Toast.LENGTH_LONG).show());
  }
}
