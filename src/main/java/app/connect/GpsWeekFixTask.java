/*
 * Background step of the GPS week rollover fix. It runs PlacemarkActions.fixGpsWeekRolloverTask on
 * the placemark and shows a success toast if that returns normally; any Throwable goes to an error
 * dialog on the host activity.
 */
package app.connect;

class GpsWeekFixTask
  implements TaskCallback
{

  private final PathPlacemark placemark;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  GpsWeekFixTask(PlacemarkActions manager, PathPlacemark placemark, ExplorerHost host) {
    this.manager = manager;
    this.placemark = placemark;
    this.host = host;
  }

  @Override
  public void run(ProgressDialog progress)
  {
    try {
      manager.fixGpsWeekRolloverTask(placemark, progress);
      Toasts.show(host.getActivity(), Texts.core_toolkit_success);
    } catch (Throwable error) {
      ErrorDialogs.show(
        host.getActivity(), this, error,
        "doFixGpsWeekRolloverIssues_UIT"
      );
    }
  }
}
