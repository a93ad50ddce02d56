package app.connect;

/**
 * The delete confirmation, under the name the folder list uses.
 */
public class DeleteConfirmDialog {

  public static void show(UiHost host, BackgroundTask task, String name) {
    Dialogs.confirmDelete(host, task, name);
  }
}
