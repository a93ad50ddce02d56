/*
 * Background step of merging archives into one landmark file. It calls
 * PlacemarkActions.groupLandmarkFilesTask with the target folder and the archive list, whose
 * entries the manager casts to ArchiveItem. A success toast appears only when that call returns
 * true; any Throwable is reported through an error dialog.
 */
package app.connect;

import java.util.ArrayList;

class GroupLandmarkFilesTask
  implements TaskCallback
{

  private final ExplorerHost host;
  private final FolderNode folder;
  private final ArrayList archives;

  final PlacemarkActions manager;

  GroupLandmarkFilesTask(
    PlacemarkActions manager,
    ExplorerHost host,
    FolderNode folder,
    ArrayList archives
  ) {
    this.manager = manager;
    this.host = host;
    this.folder = folder;
    this.archives = archives;
  }

  @Override
  public void run(ProgressDialog progress) {
    try {
      if (
          manager.groupLandmarkFilesTask(
            host.getActivity(), folder, archives, progress
          )
      ) {
        Toasts.show(
          host.getActivity(),
          Texts.core_toolkit_success
        );
      }
    } catch (Throwable error) {
      ErrorDialogs.show(
        host.getActivity(),
        this,
        error,
        "onGroupLandmarksFiles_UIT"
      );
    }
  }

}
