/*
 * Treats null and an empty collection alike as empty.
 */
package app.connect;

import java.util.Collection;

/**
 * Null-safe collection tests.
 */
public class CollectionUtil {

  public static boolean isEmpty(Collection items) {
    return items == null || items.isEmpty();
  }
}
