/*
 * Registers six buttons on the explorer, each acting on the selected map. They show the map on the
 * map view, show its details, refresh it with conversion, delete it after confirmation, or move or
 * copy it into a folder picked from a list. All the work goes through the file-maps controller and
 * its module, folder manager and file list.
 */
package app.connect;

import android.app.AlertDialog;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/** The explorer's actions on the selected map: display, details, convert, delete, move, copy. */
public class MapsExplorerActions {

  private final FileMapsController controller;
  private final MapsExplorer explorer;

  public MapsExplorerActions(FileMapsController controller, MapsExplorer explorer) {
    this.controller = controller;
    this.explorer = explorer;
    // Registration order sets the order of the buttons in the bar, after the explorer's browse
    // button.
    explorer.addAction(R.string.core_button_display, this::display);
    explorer.addAction(R.string.core_button_details, this::showDetails);
    explorer.addAction(R.string.core_button_convert_to, map -> map.refresh(controller, true));
    // deleteMap runs only inside the task handed to the confirmation dialog, which names the map
    // by its title.
    explorer.addAction(R.string.core_button_delete, map -> Dialogs.confirmDelete(explorer.getHost(), new BackgroundTask(this) {
      @Override
      protected void _doRun_UIT() {
        controller.deleteMap(map);
      }
    }, map.getTitle()));
    explorer.addAction(R.string.core_button_cut, map -> pickFolder(map, false));
    explorer.addAction(R.string.core_button_copy, map -> pickFolder(map, true));
  }

  /** Shows the map on the view's base layer, fitted into the view. */
  void display(FileMap map) {
    MapFileList list = controller.getMapsModule().getModel().getFileList();
    try {
      // When the map's position is a Bounds, the file-list entry for those bounds supplies the
      // callback passed to open; otherwise null is passed.
      map.open(explorer.getHost(), 0, map.getPosition() instanceof Bounds ? list.callbackFor(list.lookup((Bounds) map.getPosition())) : null);
    } catch (FileNotFoundException e) {
      // A missing file is reported through the error handler instead of being thrown out of the
      // button handler.
      ErrorHandler.handle(explorer.getHost(), e);
    }
  }

  void showDetails(FileMap map) {
    DetailsRequest request = new FullDetailsRequest(map);
    // The details are shown only when the detailsRequested handlers report that they acted on the
    // request.
    if (EventBus.act(controller.getMapsModule().getModel().getLayers().detailsRequested, request)) {
      request.show(explorer.getHost());
    }
  }

  /** Offers the parent folder, the subfolders and the browser's folders to move or copy into. */
  private void pickFolder(final FileMap map, final boolean copy) {
    final ArrayList<FolderNode> folders = new ArrayList<>();
    FolderNode current = explorer.getCurrentFolder().getNode();
    // A root folder has no parent, so it offers only its subfolders and the browser's folders.
    if (current.getParent() != null) {
      folders.add(current.getParent());
    }
    folders.addAll(current.listSubfolders());
    for (BrowserEntry entry : controller.createFileBrowser(explorer)) {
      folders.add(entry.folder);
    }
    String[] names = new String[folders.size()];
    for (int i = 0; i < names.length; i++) {
      // Full paths label the choices, and the picked index reads folders in the same order.
      names[i] = folders.get(i).getPath();
    }
    new AlertDialog.Builder(explorer.getHost().getContext()).setTitle(R.string.core_explorer_category_folders).setItems(names, (d, which) -> {
      // The flag fixed when the button was registered chooses between copy and move.
      if (copy) {
        controller.getFolderManager().copyMap(map, folders.get(which));
      } else {
        controller.getFolderManager().moveMap(map, folders.get(which));
      }
    }).show();
  }
}
