/*
 * Menu item that stores a host and, when asked for a controller, creates a new
 * AccountMenuController bound to that host.
 */
package app.connect;

class AccountMenuEntry extends MenuItemBase {

  AccountMenuEntry(Screen screen, int ordinal, int labelId, Host host) {
    super(screen, ordinal, labelId); 

    this.host = host;
  }

  @Override
  public MenuController createController() {
    return new AccountMenuController(host);
  }
  
  // Members -------------------------------------------------------------------
  
  private final Host host;
}
