/*
 * Runs a list deletion through PlacemarkActions with the progress dialog and reports on the host's
 * activity.
 */
package app.connect;

import java.util.ArrayList;

/** Background step deleting several archives; a success toast unless cancelled. */
class DeleteArchivesTask implements TaskCallback {

  private final ArrayList archives;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  DeleteArchivesTask(PlacemarkActions manager, ArrayList archives, ExplorerHost host) {
    this.manager = manager;
    this.archives = archives;
    this.host = host;
  }

  @Override
  public void run(ProgressDialog progress) {
    try {
      // Whether the toast shows depends only on the boolean deleteArchiveList returns; false shows
      // nothing and raises no error.
      if (manager.deleteArchiveList(archives, progress)) {
        Toasts.show(host.getActivity(), Texts.core_toolkit_success);
      }
    } catch (Throwable error) {
      // Any Throwable from the deletion or the toast lands here, with this task and the handler
      // name.
      ErrorDialogs.show(host.getActivity(), this, error, "onDeleteMultipleLdkArchives");
    }
  }
}
