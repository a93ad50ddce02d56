package app.connect;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorts a list in place with a comparator (stable). */
public class ListSorter {

  public static void sort(List list, Comparator comparator) {
    Collections.sort(list, comparator);
  }
}
