package app.connect;

/** An entry of the app's menu: a screen shows its title, and opens it when the user picks it. */
public interface MenuItem {
  CharSequence getTitle();

  /** Starts the item's controller; later calls leave the running one in place. */
  void open();
}
