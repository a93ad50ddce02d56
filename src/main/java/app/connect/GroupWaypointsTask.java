package app.connect;

/**
 * Background step grouping waypoints into a set: the selected ones, or all of the folder's when
 * nothing is selected. A success toast unless cancelled, or an error dialog.
 */
class GroupWaypointsTask implements TaskCallback {

  private final WaypointFolder folder;
  private final SelectionSet selection;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  GroupWaypointsTask(PlacemarkActions manager, WaypointFolder folder, SelectionSet selection,
      ExplorerHost host) {
    this.manager = manager;
    this.folder = folder;
    this.selection = selection;
    this.host = host;
  }

  @Override
  public void run(ProgressDialog progress) {
    try {
      boolean done = selection != null && selection.size() > 0
          ? manager.groupFilteredWaypoints(folder, selection, progress)
          : manager.groupAllWaypoints(folder, progress);
      if (done) {
        Toasts.show(host.getActivity(), Texts.core_toolkit_success);
      }
    } catch (Throwable error) {
      ErrorDialogs.show(host.getActivity(), this, error, "onGroupWaypoints");
    }
  }
}
