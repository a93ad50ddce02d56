package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Converts a map file into the app's own archive beside it ("name (2).aqm") under a progress
 * window, then adds it to the explorer's maps list and runs the callback task.
 */
public abstract class MapExporter {

  protected final MapsModule module;

  public MapExporter(AppContext context, MapsModule module) {
    this.module = module;
  }

  public void export(final MapsExplorer explorer, final StorageFile source, final BackgroundTask task) {
    File file = source.toFile();
    final File target = FileStreams.uniqueFile(file != null ? file : new File(MapsStorage.getImportDirectory(), source.getName()));
    new ProgressDialog(explorer.getHost(), R.string.core_button_convert_to, "MapExport").setCancelable().start(new TaskCallback() {
      @Override
      public void run(ProgressDialog pd) {
        try {
          exportMap(pd, source, target);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    }, new BackgroundTask(this) {
      @Override
      protected void _doRun_UIT() {
        module.getProvider().addItem(explorer, target);
        Toasts.show(explorer.getHost(), R.string.core_toolkit_success);
        if (task != null) {
          task.run();
        }
      }
    });
  }

  /** Writes the map read from source into target, telling pd how far it got. */
  protected abstract void exportMap(ProgressDialog pd, StorageFile source, File target) throws IOException;
}
