package app.connect;

import java.util.Map;

/**
 * A Page context under the names the account explorer uses.
 */
public interface PlaceContext {
  Map<String, Object> getCache();

  void load(PlaceLoadAction action);
}
