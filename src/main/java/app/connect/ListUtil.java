/*
 * Adds a positive form of the inherited emptiness test.
 */
package app.connect;

import java.util.Collection;

/** Null-safe list tests. */
public class ListUtil extends CollectionUtil {

  public static boolean hasItems(Collection items) {
    return !isEmpty(items);
  }
}
