package app.connect;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the placemarks of each archive and puts them on the map, archive by archive until
 * cancelled; the map shows what {@link #displayed} holds.
 */
class DisplayArchivesTask implements TaskCallback {

  /** The archives on the map, with their placemarks. */
  static final Map<File, ArrayList<Placemark>> displayed =
      java.util.Collections.synchronizedMap(new LinkedHashMap<>());

  private final ArrayList archives;
  private final BaseActivity activity;

  DisplayArchivesTask(PlacemarkActions manager, ArrayList archives, BaseActivity activity) {
    this.archives = archives;
    this.activity = activity;
  }

  @Override
  public void run(ProgressDialog progress) {
    try {
      for (Object item : archives) {
        if (progress.isCancelled()) {
          return;
        }
        File source = ArchiveSources.get(((ArchiveItem) item).getArchive());
        displayed.put(source, ArchiveReader.loadAll(source));
      }
    } catch (Throwable error) {
      ErrorDialogs.show(activity, this, error, "onDisplayArchives");
    }
  }
}
