package app.connect;

import java.io.IOException;

/** Loads a map's tile layer once, in the background (load) or when first asked for (getLayer). */
public abstract class BaseMapLoader {

  protected final Object info;
  protected final LoadListener listener;
  protected volatile boolean cancelled;
  private Object layer;

  public BaseMapLoader(MapInfo info, LoadListener listener) {
    this.info = info;
    this.listener = listener;
  }

  /** Loads the layer; returns null when cancelled. */
  public abstract Object load() throws IOException;

  /** The loaded layer, loading it now when that has not happened yet. */
  public Object getLayer() throws IOException {
    return layer != null ? layer : load();
  }

  protected void begin() {
    Logger.debug(this, "loading the tiles of '" + info + "'");
  }

  protected void cleanup() {
    layer = null;
  }

  protected void onError(Throwable error) {
    layer = null;
  }

  protected void onLoaded(TileLayer layer) {
    this.layer = layer;
  }
}
