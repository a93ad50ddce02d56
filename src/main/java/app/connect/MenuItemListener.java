package app.connect;

/**
 * Receives the item picked in a menu, with the item's id.
 */
public interface MenuItemListener {

  void onItemSelected_UIT(PopupMenuBuilder menu, MenuEntry item, int id);
}
