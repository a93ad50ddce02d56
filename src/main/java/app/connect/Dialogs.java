package app.connect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

/**
 * Plain message, error, choice and confirmation dialogs, asked for from any thread and opened on
 * the UI thread.
 */
public class Dialogs {

  /**
   * A dialog with a title, a message or a view, and up to three buttons (label id 0: no button)
   * that all report to the listener.
   */
  public static void show(UiHost host, View view, CharSequence title, CharSequence message,
      int positiveId, int negativeId, int neutralId, DialogInterface.OnClickListener listener,
      boolean cancelable) {
    runOnUi(() -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext()).setTitle(title)
          .setMessage(message).setView(view).setCancelable(cancelable);

      if (positiveId != 0) {
        builder.setPositiveButton(positiveId, listener);
      }
      if (negativeId != 0) {
        builder.setNegativeButton(negativeId, listener);
      }
      if (neutralId != 0) {
        builder.setNeutralButton(neutralId, listener);
      }
      builder.show();
    });
  }

  public static void showMessage(UiHost host, int titleId, CharSequence message) {
    showError(host, host.getContext().getText(titleId), message);
  }

  public static void showMessageWithDetails(UiHost host, CharSequence title, CharSequence message,
      CharSequence details) {
    showError(host, title, message + "\n\n" + details);
  }

  public static void showError(UiHost host, CharSequence message) {
    showError(host, null, message);
  }

  public static void showError(UiHost host, int titleId, int messageId) {
    showError(host, host.getContext().getText(titleId), host.getContext().getText(messageId));
  }

  public static void showError(UiHost host, CharSequence title, CharSequence message) {
    show(host, null, title, message, android.R.string.ok, 0, 0, null, true);
  }

  public static void showErrorDetails(UiHost host, CharSequence title, CharSequence message,
      CharSequence details) {
    showMessageWithDetails(host, title, message, details);
  }

  /**
   * A message written in HTML markup, with the given buttons.
   */
  public static void showChoices(UiHost host, CharSequence title, CharSequence html, int positiveId,
      int negativeId, int neutralId, DialogInterface.OnClickListener listener) {
    show(host, null, title, HtmlText.fromHtml(html.toString()), positiveId, negativeId, neutralId,
        listener, true);
  }

  /**
   * Asks the question; the task runs on the UI thread only if the user confirms with the button
   * labelled title.
   */
  public static void confirm(UiHost host, BackgroundTask task, CharSequence question,
      CharSequence title, int iconId, CharSequence message, int noId) {
    runOnUi(() -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext()).setTitle(question)
          .setMessage(message).setPositiveButton(title, (dialog, which) -> task.run())
          .setNegativeButton(noId, null);

      if (iconId != 0) {
        builder.setIcon(iconId);
      }
      builder.show();
    });
  }

  public static void confirm(UiHost host, BackgroundTask task, String name) {
    confirm(host, task, host.getContext().getText(R.string.core_toolkit_question_are_you_sure_s),
        host.getContext().getText(android.R.string.ok), 0, name, android.R.string.cancel);
  }

  public static void confirmDelete(UiHost host, BackgroundTask task, String name) {
    confirm(host, task, host.getContext().getText(R.string.core_toolkit_question_are_you_sure_s),
        host.getContext().getText(R.string.core_button_delete), 0, name, android.R.string.cancel);
  }

  /**
   * Runs the action now on the UI thread, or posts it there from another thread.
   */
  static void runOnUi(Runnable action) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action.run();
    } else {
      ThreadUtil.post(action);
    }
  }
}
