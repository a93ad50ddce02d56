/*
 * Finishes a successful conversion on the UI thread. It collapses the host view, then reruns the
 * active search if one exists, or otherwise selects the converted node in the file manager's
 * folder tree.
 */
package app.connect;

class ConvertPlacemarkUiTask
  extends BackgroundTask
{

  private final ExplorerHost host;
  private final PlacemarkNode result;

  final PlacemarkActions manager;

  ConvertPlacemarkUiTask(PlacemarkActions manager, Object context, ExplorerHost host, PlacemarkNode result)
  {
    super(context);
    this.manager = manager;
    this.host = host;
    this.result = result;
  }

  @Override
  protected void _doRun_UIT() {
    host.collapse();
    if (host.getSearch() != null) {
      host.getSearch().rerun();
    } else {
      manager.fileManager.getTree().select(result);
    }
  }

}
