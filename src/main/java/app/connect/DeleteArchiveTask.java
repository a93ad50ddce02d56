/*
 * Runs a single archive removal through PlacemarkActions and reports the result on the host's
 * activity.
 */
package app.connect;

/** Background step deleting one archive; a success toast, or an error dialog. */
class DeleteArchiveTask implements TaskCallback {

  private final ArchiveEntry archive;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  DeleteArchiveTask(PlacemarkActions manager, ArchiveEntry archive, ExplorerHost host) {
    this.manager = manager;
    this.archive = archive;
    this.host = host;
  }

  @Override
  public void run(ProgressDialog progress) {
    try {
      manager.removeArchive(archive);
      Toasts.show(host.getActivity(), Texts.core_toolkit_success);
    } catch (Throwable error) {
      // Any Throwable lands here, and the dialog gets this task and the handler name.
      ErrorDialogs.show(host.getActivity(), this, error, "onDeleteLdkArchive");
    }
  }
}
