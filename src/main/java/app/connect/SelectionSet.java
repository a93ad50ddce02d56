package app.connect;

import java.util.ArrayList;

/** The items picked in the landmarks list. */
public class SelectionSet extends ArrayList<Object> {

  /** The picked items of the given kind. */
  public ArrayList getItems(Class kind) {
    ArrayList items = new ArrayList();
    for (Object item : this) {
      if (kind.isInstance(item)) {
        items.add(item);
      }
    }
    return items;
  }
}
