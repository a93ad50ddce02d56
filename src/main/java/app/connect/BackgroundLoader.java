package app.connect;

/**
 * A PageLoader under the names the folder explorer uses.
 */
public interface BackgroundLoader {
  void load(LoaderContext context, LoaderProgress progress);
}
