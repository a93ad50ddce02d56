/*
 * UI-thread follow-up to splitting a waypoint set; it refreshes the host so the new
 * single-waypoint files are listed.
 */
package app.connect;

class SplitWaypointsUiTask
  extends BackgroundTask
{

  private final ExplorerHost host;

  final PlacemarkActions manager;

  SplitWaypointsUiTask(PlacemarkActions manager, Object context, ExplorerHost host) {
    super(context);
    this.manager = manager;
    this.host = host;
  }

  @Override
  public void _doRun_UIT() {
    host.refresh();
  }

}
