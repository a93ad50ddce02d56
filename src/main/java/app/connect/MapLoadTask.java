package app.connect;

/**
 * Loads a map's tile layer on a worker thread, then hands the map's header and the layer to
 * runTask on the UI thread; it hears the loader's progress as its LoadListener.
 */
public abstract class MapLoadTask implements LoadListener {

  private final TaskScheduler scheduler;
  private final Object map;

  public MapLoadTask(TaskScheduler scheduler, Object map) {
    this.scheduler = scheduler;
    this.map = map;
  }

  public void execute(final StreamMapLoader loader) {
    ThreadUtil.start("MapLoader", () -> {
      try {
        final Object layer = loader.load();
        if (layer != null) {
          scheduler.schedule(new BackgroundTask(map) {
            @Override
            protected void _doRun_UIT() {
              runTask(loader.info, layer);
            }
          });
        }
      } catch (Throwable t) {
        // The loader has reported the error.
        Logger.debug(map, "loading failed: " + Logger.describe(t));
      }
    });
  }

  /** Called on the UI thread with the map's header and its loaded layer. */
  protected abstract void runTask(Object header, Object source);

  @Override
  public void onProgress(MapInfo info, float progress) {
    Logger.debug(map, "loading '" + info + "': " + Math.round(progress * 100) + "%");
  }
}
