/*
 * Wraps one OnlinePlacemarksSheet in a SheetHolder, attaches it as this controller's view, and
 * registers itself with the host's events, passing 9.
 */
package app.connect;

/** 
 * Controller that shows the online placemarks sheet.
 */
public class PlacemarksController extends ControllerBase {

  public PlacemarksController(Host host, AccountMenuController accountMenu, ResultMessages account) {
    // initialize runs before any field is set or any view is attached.
    initialize();
    this.host = host;
    this.sheetView = new SheetHolder(new OnlinePlacemarksSheet(this.host, accountMenu, account));    
    attachView(sheetView);
    
    this.host.services().events().addListener(this, 9);
  }

  private final Host host;
  private final SheetHolder sheetView;
}
