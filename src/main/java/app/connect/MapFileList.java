package app.connect;

/** Finds the view area to show for an opened map and makes the task that moves the view there. */
public class MapFileList {

  private final MapsModule module;

  MapFileList(MapsModule module) {
    this.module = module;
  }

  /** The area that shows a map with these bounds: the bounds themselves (null for none). */
  public Bounds lookup(Bounds bounds) {
    return bounds;
  }

  /** A task that fits the area into the map view; null when there is no area. */
  public BackgroundTask callbackFor(final Bounds area) {
    return area == null ? null : new BackgroundTask(this) {
      @Override
      protected void _doRun_UIT() {
        module.showArea(area);
      }
    };
  }
}
