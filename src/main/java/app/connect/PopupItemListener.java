package app.connect;

/**
 * Listener told when an item of a PopupDialog is selected.
 */
public interface PopupItemListener {
  void onItemSelected_UIT(PopupDialog popup, PopupItem item, int itemId);
}
