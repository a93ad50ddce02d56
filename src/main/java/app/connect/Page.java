package app.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of one place shown in a page: the store of what was loaded for it, and the loaders
 * that fill that store off the UI thread. When a loader has finished, the page shows the place
 * again, so its listeners find what was loaded.
 */
public class Page implements PlaceContext, LoaderContext {

  Page(Controller owner, Object place) {
    this.owner = owner;
    this.place = place;
  }

  public Map<String, Object> getStore() {
    return store;
  }

  @Override
  public Map<String, Object> getCache() {
    return store;
  }

  @Override
  public Map<String, Object> getArguments() {
    return store;
  }

  /**
   * Runs the loader on a worker thread, reporting on the page's status line; an error shows there.
   */
  public void load(PageLoader loader) {
    LoaderProgress progress = owner.showProgress();
    ThreadUtil.start("PageLoader", () -> {
      try {
        loader.load(this, progress);
        ThreadUtil.post(() -> owner.onLoaded(this));
      } catch (Throwable t) {
        Logger.error(this, t, "load");
        progress.setMessage(Logger.describe(t));
      }
    });
  }

  @Override
  public void load(PlaceLoadAction action) {
    load((PageLoader) (page, progress) -> action.execute(page, (LoaderProgress) progress));
  }

  public void load(BackgroundLoader loader) {
    load((PageLoader) (page, progress) -> loader.load(page, (LoaderProgress) progress));
  }

  // Members ---

  final Controller owner;
  final Object place;
  private final Map<String, Object> store = new HashMap<>();
}
