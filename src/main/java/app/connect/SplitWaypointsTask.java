/*
 * Background step of splitting a waypoint set. It runs PlacemarkActions.splitWaypointSet and shows
 * a success toast only when that returns true. Any Throwable is reported in an error dialog. A
 * false result, from a cancel or from the remover failing to delete the original set, shows
 * nothing.
 */
package app.connect;

class SplitWaypointsTask
  implements TaskCallback
{

  private final WaypointSet waypointSet;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  SplitWaypointsTask(
    PlacemarkActions manager,
    WaypointSet waypointSet,
    ExplorerHost host
  ) {
    this.manager = manager;
    this.waypointSet = waypointSet;
    this.host = host;
  }

  @Override
  public void run(ProgressDialog progress) {
    try {
      if (
        manager.splitWaypointSet(
          waypointSet, progress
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
        "onSplitWaypointsSet"
      );
    }
  }
}
