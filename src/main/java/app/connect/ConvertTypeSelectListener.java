/*
 * Receives the pick from the convert choice menu and forwards the selected item id to
 * PlacemarkActions.convertPlacemark. That method later compares the id against the text resources
 * the menu items were added with.
 */
package app.connect;

class ConvertTypeSelectListener
  implements ChoiceMenuListener
{

  private final ExplorerHost host;
  private final MultiPointPlacemark placemark;

  final PlacemarkActions manager;

  ConvertTypeSelectListener(
    PlacemarkActions manager,
    ExplorerHost host,
    MultiPointPlacemark placemark
  ) {
    this.manager = manager;
    this.host = host;
    this.placemark = placemark;
  }

  @Override
  public void onItemSelected_UIT(ChoiceMenu menu, ChoiceMenuItem item, int id) {
    manager.convertPlacemark(
      host,
      placemark,
      id
    );
  }

}
