package app.connect;

import java.util.ArrayList;

/** Entries kept highest priority first; entries of equal priority keep their insertion order. */
public class PriorityList extends ArrayList<PriorityEntry> {

  public void insert(PriorityEntry entry) {
    int i = 0;
    while (i < size() && get(i).getPriority() >= entry.getPriority()) i++;
    add(i, entry);
  }

  /** Removes the entry holding the given value. */
  @Override
  public boolean remove(Object value) {
    for (int i = 0; i < size(); i++) {
      if (get(i).getValue() == value) {
        remove(i);
        return true;
      }
    }
    return false;
  }
}
