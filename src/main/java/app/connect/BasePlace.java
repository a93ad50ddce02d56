package app.connect;

/**
 * An ExplorerPlace holding the data it stands for.
 */
public abstract class BasePlace implements ExplorerPlace {

  protected BasePlace(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }

  // Members ---

  protected final Object data;
}
