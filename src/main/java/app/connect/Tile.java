package app.connect;

/**
 * One cell of a TileCanvas at a tile position. State 0 needs loading, 1 is loading, 2 is loaded
 * and 3 failed; the TileLoader moves it through them under getLock().
 */
public abstract class Tile {

  private int x;
  private int y;
  private volatile int state;

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public Object getLock() {
    return this;
  }

  public int getState() {
    return state;
  }

  public void markLoading() {
    state = 1;
  }

  public void markLoaded() {
    state = 2;
  }

  public void setError(Throwable error) {
    state = 3;
  }

  /** Marks the content stale so the loader loads it again. */
  public void invalidate() {
    state = 0;
  }

  /** Changes the position and keeps the content, for tiles swapped while the canvas scrolls. */
  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  /** Moves to another position, whose content must be loaded. */
  public void moveTo(int x, int y) {
    setPosition(x, y);
    invalidate();
  }

  /** Makes the content; runs on the loader thread. */
  public abstract void load() throws Exception;

  public abstract void draw(Object context, TileRect region);

  /** Called when the state changed, so whoever shows the tile can redraw it. */
  public abstract void notifyChanged();

  public abstract void destroy();
}
