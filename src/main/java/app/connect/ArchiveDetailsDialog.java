/*
 * Lets the user rename an archive's file or folder. The dialog opens with the current base name
 * filled in, and its button callback routes each click back to onButton. On OK, the entered name
 * plus the old extension becomes the new file name. A rename that fails is shown as an error, and
 * a successful one is announced as an added archive.
 */
package app.connect;

import java.io.File;
import java.util.ArrayList;

/** Edits an archive's details: OK renames its file to the name entered. */
public class ArchiveDetailsDialog extends EditDialog {

  private final BaseActivity activity;
  private final ArchiveEntry archive;

  public ArchiveDetailsDialog(BaseActivity activity, ArchiveEntry archive, ArrayList fields,
      int titleId, DialogAnchor anchor) {
    // The callback gets the dialog itself as sender, so the cast finds this instance. The field
    // starts with the name minus its extension.
    super(activity.getContext(), (sender, which) -> ((ArchiveDetailsDialog) sender).onButton(which),
        titleId, FileStreams.baseName(archive.getFileEntry().getName()));
    this.activity = activity;
    this.archive = archive;
  }

  private void onButton(int which) {
    File file = archive.getFileEntry();
    // The extension is whatever follows the base name. For example, if the base of "trip.ldk" is
    // "trip", it is ".ldk", and a folder whose base name is its whole name keeps none.
    String extension = file.getName().substring(FileStreams.baseName(file.getName()).length());
    File renamed = new File(file.getParentFile(), getName().trim() + extension);
    // -1 is the positive button. A blank name, or one equal to the current file, does nothing.
    if (which == -1 && !getName().trim().isEmpty() && !renamed.equals(file)) {
      // An existing target is refused before renameTo is tried, so no other file is overwritten.
      if (renamed.exists() || !file.renameTo(renamed)) {
        Dialogs.showError(activity, renamed.getName());
      } else {
        LandmarkEvents.notifyAdded(new ArchiveEntry(renamed));
      }
    }
  }
}
