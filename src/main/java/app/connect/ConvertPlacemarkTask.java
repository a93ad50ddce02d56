/*
 * Adapts a placemark conversion to the progress dialog's task callback: it holds the host, the
 * placemark and the chosen menu id, and run passes them, with the dialog, to
 * PlacemarkActions.convertPlacemarkTask.
 */
package app.connect;

class ConvertPlacemarkTask
  implements TaskCallback
{

  private final ExplorerHost host;
  private final MultiPointPlacemark placemark;
  private final int type;

  final PlacemarkActions manager;

  ConvertPlacemarkTask(
    PlacemarkActions manager,
    ExplorerHost host,
    MultiPointPlacemark placemark,
    int type
  ) {
    this.manager = manager;
    this.host = host;
    this.placemark = placemark;
    this.type = type;
  }

  @Override
  public void run(ProgressDialog progress) {
    manager.convertPlacemarkTask(
      host,
      placemark,
      type,
      progress
    );
  }

}
