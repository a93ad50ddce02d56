package app.connect;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A map held in a file, as the maps explorer lists it and the map view shows it: its file and
 * what may be done with it, and its zoom levels of tiles.
 */
public abstract class FileMap implements MapItem {

  private Bitmap thumbnail;
  private boolean previewed;

  /** A key that stays with the file's content wherever it is moved: its name and size. */
  protected static String computeKey(File file) {
    return file.getName() + ":" + file.length();
  }

  @Override
  public String getPath() {
    return getFile() != null ? getFile().getAbsolutePath() : null;
  }

  /** The thumbnail, made on the first call (null when the map has none). */
  public synchronized Bitmap getThumbnail() {
    if (!previewed) {
      thumbnail = createPreviewTask().generatePreview();
      previewed = true;
    }
    return thumbnail;
  }

  public synchronized boolean hasThumbnail() {
    return previewed;
  }

  @Override
  public String toString() {
    return getTitle();
  }

  public abstract Position getPosition();

  public abstract File getFile();

  public abstract void relocate(FileMapsController fmc, FolderNode targetDirectory) throws FileOperationException;

  public abstract void copyTo(FileMapsController fmc, FolderNode targetDirectory) throws IOException;

  public abstract void deleteFile(FileMapsController controller) throws FileOperationException;

  protected abstract PreviewTask createPreviewTask();

  public abstract String getKey();

  public abstract String getDescription();

  public abstract boolean isEditable();

  public abstract LayerSet getLayers();

  public abstract boolean hasTiles();

  public abstract boolean isTileVisible();

  public abstract byte[] getRawData();

  public abstract void unload();

  /** Loads the map and shows it on the map view's layer layerId, then runs the callback task. */
  public abstract void open(AppHost host, int layerId, BackgroundTask callbackTask) throws FileNotFoundException;

  public abstract MapPainter createPainter() throws IOException;

  public abstract boolean isNegated(boolean atZoomRoot);

  /** Converts the map into the app's own archive. */
  public abstract void refresh(FileMapsController fmc, boolean retainMap);

  public abstract boolean isReadable();

  public abstract Polygon getOutline();

  public abstract boolean contains(Position position);

  public abstract int getLevelCount();

  /** The tile size in pixels of the level. */
  public abstract IntPoint getLevelTileSize(int level);

  /** The projection from the level's tile grid (x east, y south) to map coordinates. */
  public abstract Projection getLevelProjection(int level);

  /** The level's tiles in its grid: x east, y south. */
  public abstract IntRect getLevelRect(int level);

  public abstract Polygon getLevelOutline(int level);

  public abstract boolean isLevelAllowed(int level, Position position);
}
