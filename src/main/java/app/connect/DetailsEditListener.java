/*
 * Callback for the single-placemark details dialog. On confirm it re-checks the name, but only
 * when name validation is switched on and the name has changed. On close it refreshes the host's
 * list view.
 */
package app.connect;

class DetailsEditListener
  extends DetailsDialogListener
{

  // == FIELDS =======================================

  private final Placemark placemark;
  /**
   * Name as it was before the dialog opened. It is compared with the name read back from the
   * metadata after confirmation, so an unchanged name skips validation.
   */
  private final String oldName;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  // == PUBLIC =======================================
  
  DetailsEditListener(
    PlacemarkActions manager,
    Placemark placemark,
    String oldName,
    ExplorerHost host)
  {
    this.manager = manager;
    this.placemark = placemark;
    this.oldName = oldName;
    this.host = host;
  }

  @Override
  public void onConfirmed(
    EditDialog dialog,
    ProgressDialog progress)
  {
    if (FeatureFlags.validateNames) {
      String newName = placemark.getMetadata().getName();
      if (!StringUtil.isEqual(oldName, newName)) {
        NameChecker.validate(placemark);
      }
    }
  }

  @Override
  public void onClosed(EditDialog dialog)
  {
    TaskRunner.refresh(host.getListView());
  }
}
