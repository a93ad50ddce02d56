package app.connect;

/**
 * A PageLoader under the names the account explorer uses.
 */
public interface PlaceLoadAction {
  void execute(PlaceContext context, LoaderProgress progress);
}
