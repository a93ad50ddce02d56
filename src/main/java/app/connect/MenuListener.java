package app.connect;

/**
 * Receives the item picked in an action or context menu; the pick goes to the method for the kind
 * of menu that was shown.
 */
public interface MenuListener extends MenuItemListener {

  @Override
  default void onItemSelected_UIT(PopupMenuBuilder menu, MenuEntry item, int id) {
    if (menu instanceof ActionMenu) {
      onItemSelected_UIT((ActionMenu) menu, item, id);
    } else if (menu instanceof ContextMenu) {
      onItemSelected_UIT((ContextMenu) menu, (CellModel) null, id);
    } else if (menu instanceof ContextMenuBuilder) {
      onItemSelected_UIT((ContextMenuBuilder) menu, item, id);
    }
  }

  default void onItemSelected_UIT(ActionMenu menu, MenuEntry item, int id) {
  }

  /**
   * A context menu of a list cell; its items carry no cell model.
   */
  default void onItemSelected_UIT(ContextMenu menu, CellModel model, int id) {
  }

  default void onItemSelected_UIT(ContextMenuBuilder menu, MenuEntry item, int id) {
  }
}
