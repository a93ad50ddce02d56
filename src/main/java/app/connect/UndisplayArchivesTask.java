/*
 * Removes each listed archive's source from DisplayArchivesTask's shared displayed collection, one
 * item at a time.
 */
package app.connect;

import java.util.ArrayList;

/** Takes each archive off the map, until cancelled. */
class UndisplayArchivesTask implements TaskCallback {

  private final ArrayList archives;

  UndisplayArchivesTask(PlacemarkActions manager, ArrayList archives) {
    this.archives = archives;
  }

  @Override
  public void run(ProgressDialog progress) {
    for (Object item : archives) {
      // Checked before every item, so a cancel leaves the later archives displayed.
      if (progress.isCancelled()) {
        return;
      }
      DisplayArchivesTask.displayed.remove(ArchiveSources.get(((ArchiveItem) item).getArchive()));
    }
  }
}
