/*
 * UI-thread follow-up to the GPS week fix; it refreshes the host view so the rewritten point times
 * are shown.
 */
package app.connect;

class GpsWeekFixUiTask
  extends BackgroundTask
{

  private final ExplorerHost host;

  final PlacemarkActions manager;

  GpsWeekFixUiTask(PlacemarkActions manager, Object context, ExplorerHost host)
  {
    super(context);
    this.manager = manager;
    this.host = host;
  }

  @Override
  public void _doRun_UIT() {
    host.refresh();
  }

}
