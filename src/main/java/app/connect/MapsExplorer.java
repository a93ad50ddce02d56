/*
 * Builds a full-screen dialog holding the map view, a path label, a scrolling button bar and a
 * list of the current folder's items, and wires them to the module and to the registered folder
 * sources. Opening a folder fires lifecycle.contentRequested so that subscribers can refill the
 * list model, then the selection is pruned and the list redrawn. A row click either hands a folder
 * to a browser source or makes a map the single selection, which the action buttons act on. The
 * controller field must be set before map rows are drawn, since missing thumbnails are queued on
 * it.
 */
package app.connect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * The maps screen: the map view above the list of the current folder's subfolders and maps, with
 * a browse button and the actions on the selected map. Closing it fires lifecycle.destroyed.
 */
public class MapsExplorer implements BrowserContext {

  private final AppHost host;
  private final MapsModule module;
  private final ExplorerLifecycle lifecycle = new ExplorerLifecycle();
  /**
   * Taken from the module's provider. The adapter and the click handler both index into it, so
   * anything that changes it must finish before notifyDataSetChanged.
   */
  private final ArrayList listModel;
  /**
   * onItemClick keeps this to one item, and addAction reads only element 0.
   */
  private final ArrayList selection = new ArrayList();
  private final ArrayList<FolderSource> sources = new ArrayList<>();
  private final ArrayList extensions = new ArrayList();
  /**
   * Records the maps whose thumbnail job was queued, so each map is queued only once however often
   * its row is rebuilt.
   */
  private final HashSet<FileMap> previewing = new HashSet<>();
  private Folder currentFolder;
  FileMapsController controller;
  final MapView mapView;
  final ListView list;
  private final TextView path;
  private final LinearLayout actions;
  private final ArrayAdapter adapter;
  private final Dialog dialog;

  public MapsExplorer(AppHost host, MapsModule module) {
    this.host = host;
    this.module = module;
    this.listModel = module.getProvider().getList();
    Context c = host.getContext();
    LinearLayout root = new LinearLayout(c);
    root.setOrientation(LinearLayout.VERTICAL);
    mapView = new MapView(c, module.getModel().getLayers());
    // A height of 0 with weight 1, like the list's, splits the leftover height equally between the
    // map view and the list.
    root.addView(mapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    path = new TextView(c);
    root.addView(path);
    actions = new LinearLayout(c);
    HorizontalScrollView bar = new HorizontalScrollView(c);
    bar.addView(actions);
    root.addView(bar);
    // The browse button comes first in the bar, and buttons from addAction follow it in call
    // order.
    addButton(R.string.core_button_browse, v -> browse());
    list = new ListView(c);
    adapter = new ArrayAdapter(c, 0, listModel) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a fresh row that reflects the current
        // selection and thumbnail.
        return itemView(listModel.get(position));
      }
    };
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, view, position, id) -> onItemClick(listModel.get(position)));
    root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    dialog = new Dialog(c, android.R.style.Theme_DeviceDefault_NoActionBar);
    dialog.setContentView(root);
    // Any dismissal, including dismiss(), runs close().
    dialog.setOnDismissListener(d -> close());
  }

  /** Shows the screen at the folder of the first source, unless a folder was opened already. */
  public void show() {
    // attachView also shows the bottom layer's map area when its position is a Bounds.
    module.attachView(mapView);
    if (currentFolder == null) {
      // This needs at least one registered source, or get(0) throws IndexOutOfBoundsException. A
      // folder opened before show, for example by an extension, is kept.
      openFolder(sources.get(0).getRootFolder());
    }
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }

  private void close() {
    // Detaching first stops later layer changes from reloading this closed view, and the destroyed
    // event lets subscribers save and unsubscribe.
    module.attachView(null);
    EventBus.fire(lifecycle.destroyed);
  }

  public AppHost getHost() {
    return host;
  }

  public ArrayList getListModel() {
    return listModel;
  }

  public ArrayList getSelectionModel() {
    return selection;
  }

  public ExplorerLifecycle getLifecycle() {
    return lifecycle;
  }

  /** Keeps an extension for as long as the explorer lives. */
  public void registerExtension(Object extension) {
    extensions.add(extension);
  }

  public void registerSource(FolderSource source) {
    sources.add(source);
    // The list is sorted again on every add, so get(0) and all loops see ascending getOrder().
    // With orders 5 and 2, the source with order 2 comes first.
    sources.sort((a, b) -> a.getOrder() - b.getOrder());
  }

  public Folder getCurrentFolder() {
    return currentFolder;
  }

  /** Shows the folder: its content is listed anew. */
  public void openFolder(Folder folder) {
    currentFolder = folder;
    // The selection is cleared before the event, so nothing stays selected from the previous
    // folder.
    selection.clear();
    // refreshContent runs after the event, so it prunes the selection against whatever the
    // handlers left in listModel and then draws it.
    EventBus.fire(lifecycle.contentRequested, folder);
    refreshContent();
  }

  /** Shows the list as it is now. */
  public void refreshContent() {
    // Drops selected items that are no longer listed, so an action never gets a map that has
    // vanished.
    selection.retainAll(listModel);
    // This requires a current folder; called before any openFolder, it throws
    // NullPointerException.
    path.setText(currentFolder.getNode().getPath());
    adapter.notifyDataSetChanged();
  }

  public void refreshSelection() {
    adapter.notifyDataSetChanged();
  }

  /** Adds a button that runs the action on the selected map. */
  public void addAction(int labelId, Consumer<FileMap> action) {
    addButton(labelId, v -> {
      // With nothing selected the button does nothing, and only the first selected item is passed,
      // cast to FileMap.
      if (!selection.isEmpty()) {
        action.accept((FileMap) selection.get(0));
      }
    });
  }

  private void addButton(int labelId, View.OnClickListener listener) {
    Button button = new Button(host.getContext());
    button.setText(labelId);
    button.setOnClickListener(listener);
    actions.addView(button);
  }

  void onItemClick(Object item) {
    if (item instanceof FolderNode) {
      for (FolderSource source : sources) {
        // Only the first accepting browser source, in ascending order, gets the folder. If none
        // accepts, the click does nothing.
        if (source instanceof BrowserSource && ((BrowserSource) source).acceptsFolder((FolderNode) item)) {
          ((BrowserSource) source).setFolder((FolderNode) item);
          return;
        }
      }
    } else {
      // Any non-folder item replaces the whole selection, and refreshSelection only redraws the
      // rows to show the highlight.
      selection.clear();
      selection.add(item);
      refreshSelection();
    }
  }

  /** Offers the folders of the browser sources, and opens the one picked. */
  private void browse() {
    final ArrayList<BrowserEntry> entries = new ArrayList<>();
    for (FolderSource source : sources) {
      if (source instanceof BrowserSource) {
        // A source may add several entries, and they keep source order so that the index picked
        // later maps back to its entry.
        entries.addAll(java.util.Arrays.asList(((BrowserSource) source).createFileBrowser(this)));
      }
    }
    String[] titles = new String[entries.size()];
    for (int i = 0; i < titles.length; i++) {
      titles[i] = entries.get(i).title;
    }
    new AlertDialog.Builder(host.getContext()).setTitle(R.string.core_button_browse).setItems(titles, (d, which) -> {
      // The folder goes to the chosen entry's own source, not to the first source.
      entries.get(which).source.setFolder(entries.get(which).folder);
    }).show();
  }

  /** A row: an icon (a map's thumbnail once made) and the folder's name or the map's title. */
  private View itemView(Object item) {
    LinearLayout row = new LinearLayout(host.getContext());
    row.setPadding(16, 8, 16, 8);
    ImageView icon = new ImageView(host.getContext());
    TextView text = new TextView(host.getContext());
    text.setPadding(16, 0, 0, 0);
    if (item instanceof FolderNode) {
      icon.setImageDrawable(Drawables.get(Drawables.atk_toolkit_explorer_cell_folder_36));
      text.setText(((FolderNode) item).getName());
    } else {
      final FileMap map = (FileMap) item;
      // A map flagged as having a thumbnail whose bitmap is still null falls through to the
      // placeholder and a preview job.
      if (map.hasThumbnail() && map.getThumbnail() != null) {
        icon.setImageBitmap(map.getThumbnail());
      } else {
        icon.setImageDrawable(Drawables.get(Drawables.app_action_map_24));
        // add returns false for a map already queued, and previewing is never cleared, so one job
        // is queued per map for the explorer's life.
        if (previewing.add(map)) {
          controller.enqueuePreview(() -> {
            // The returned bitmap is discarded. The list is then redrawn on the UI thread, where
            // the rebuilt row reads the thumbnail again.
            map.getThumbnail();
            ThreadUtil.post(adapter::notifyDataSetChanged);
          });
        }
      }
      text.setText(map.getTitle());
      // Light grey marks the selected map, and folder rows get no background colour.
      row.setBackgroundColor(selection.contains(map) ? Color.LTGRAY : Color.TRANSPARENT);
    }
    row.addView(icon, new LinearLayout.LayoutParams(96, 96));
    row.addView(text);
    return row;
  }
}
