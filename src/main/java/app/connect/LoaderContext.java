package app.connect;

import java.util.Map;

/**
 * A Page context under the name the folder explorer's loaders use.
 */
public interface LoaderContext {
  Map<String, Object> getArguments();
}
