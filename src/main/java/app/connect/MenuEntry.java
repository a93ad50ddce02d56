package app.connect;

import java.util.ArrayList;

/**
 * One menu entry: an item whose id is its label's string id, or a submenu once items are added to
 * it.
 */
public class MenuEntry {

  public MenuEntry(int labelId, int order) {
    this.id = labelId;
    this.order = order;
  }

  public MenuEntry setGroup(int group) {
    this.group = group;
    return this;
  }

  /**
   * Adds an item to this submenu and returns the item.
   */
  public MenuEntry addItem(int labelId, int iconId) {
    MenuEntry item = new MenuEntry(labelId, 0);
    item.icon = iconId;
    item.group = group;
    items.add(item);
    return item;
  }

  public MenuEntry setAction(int labelId, int iconId) {
    return addItem(labelId, iconId);
  }

  // Members ---

  /**
   * The id the listener gets; 0 marks a separator.
   */
  final int id;
  final int order;
  int group;
  int icon;

  /**
   * The shown text, or null for the text of the id.
   */
  CharSequence text;

  final ArrayList<MenuEntry> items = new ArrayList<>();
}
