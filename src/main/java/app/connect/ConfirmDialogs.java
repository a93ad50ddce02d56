package app.connect;

/**
 * The confirmation dialog, under the name the member list uses.
 */
public class ConfirmDialogs {

  public static void show(UiHost host, BackgroundTask task, CharSequence question,
      CharSequence title, int iconId, CharSequence message, int noId) {
    Dialogs.confirm(host, task, question, title, iconId, message, noId);
  }
}
