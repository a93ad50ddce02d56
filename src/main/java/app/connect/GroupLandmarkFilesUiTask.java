/*
 * UI-thread follow-up to grouping landmark files; it refreshes the host view so the newly written
 * merged file is listed.
 */
package app.connect;

class GroupLandmarkFilesUiTask
  extends BackgroundTask
{

  private final ExplorerHost host;

  final PlacemarkActions manager;

  GroupLandmarkFilesUiTask(PlacemarkActions manager, Object context, ExplorerHost host)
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
