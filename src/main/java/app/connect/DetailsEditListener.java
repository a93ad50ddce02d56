package app.connect;

/**
 * Runs name validation only when the feature flag is on and the name differs from the one captured
 * before the dialog opened. Closing always refreshes the list.
 */
class DetailsEditListener
  extends DetailsDialogListener
{

  // == FIELDS =======================================

  private final Placemark placemark;
  private final String name;
  private final ExplorerHost host;

  final PlacemarkActions manager;

  // == PUBLIC =======================================
  
  DetailsEditListener(
    PlacemarkActions manager,
    Placemark placemark,
    String name,
    ExplorerHost host)
  {
    this.manager = manager;
    this.placemark = placemark;
    this.name = name;
    this.host = host;
  }

  @Override
  public void onConfirmed(
    EditDialog dlg,
    ProgressDialog fields)
  {
    if (FeatureFlags.validateNames) {
      String newName = placemark.getMetadata().getName();
      if (!StringUtil.isEqual(name, newName)) {
        NameChecker.validate(placemark);
      }
    }
  }

  @Override
  public void onClosed(EditDialog dlg)
  {
    TaskRunner.refresh(host.getListView());
  }
}
