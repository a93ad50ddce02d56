/*
 * Builds a full-screen dialog whose single list shows the local landmark files first and then rows
 * for online storage, all backed by one adapter. A list position below files.size() indexes files;
 * any higher position indexes uris after subtracting files.size(). refresh rebuilds files, uris
 * and the adapter together in that order, so the three always line up. Every button, menu entry
 * and dialog hands its work to PlacemarkActions, with this screen as the ExplorerHost. While the
 * dialog is shown, a LandmarkEvents listener queues a refresh on each event, and dismissing the
 * dialog removes that listener.
 */
package app.connect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

/**
 * The landmarks screen, shown over the host activity: the landmark files of the app's landmarks
 * folder in a list. A tap ticks a file; a long press offers the file's actions (open, edit,
 * details, split, convert, GPS week fix, export, and for archives display, delete...). The
 * buttons act on the ticked files, import a shape file, show the map, and search places. Below the
 * files, each storage provider's roots: a tap shows an online folder's subfolders and files, a long
 * press opens or deletes an online file; a local file's actions copy it into an online root.
 */
public class LandmarksScreen implements ExplorerHost {

  final PlacemarkActions actions;
  final File root;
  private final BaseActivity host;
  private final Context context;
  private final Dialog window;
  private final ListView list;
  private final ArrayAdapter<String> adapter;
  /**
   * The local rows, in adapter order: list position i below files.size() is files.get(i).
   */
  private final ArrayList<File> files = new ArrayList<>();
  /** The rows after the files: online folders and files, by their URIs (null: the local folder). */
  private final ArrayList<String> uris = new ArrayList<>();
  /** The online folder shown, by its URI, or null for the local folder. */
  private String folderUri;
  private final EditText query;
  /**
   * Ignores the event name and subject; any landmark change queues a full refresh through
   * ThreadUtil.post instead of running it inside the event call.
   */
  private final BiConsumer<String, Object> changes = (event, subject) -> ThreadUtil.post(this::refresh);

  /** Opens the landmarks screen over the host activity and returns it. */
  public static LandmarksScreen show(BaseActivity host) {
    LandmarksScreen screen = new LandmarksScreen(host, new Environment(StorageRoots.getPrimary()));
    screen.window.show();
    return screen;
  }

  LandmarksScreen(BaseActivity host, Environment environment) {
    this.host = host;
    context = host.getContext();
    actions = new PlacemarkActions(environment, environment);
    // The landmarks folder that every local listing, export, shape import and grouping below works
    // in.
    root = new File(actions.getFileManager().getStorage().getRootPath());
    LinearLayout bar = new LinearLayout(context);
    button(bar, Texts.get(context, Texts.core_button_edit_details),
        () -> actions.editSelectedDetails(this, selection(Placemark.class)));
    button(bar, Texts.get(context, Texts.core_button_display),
        () -> actions.displayAllArchives(this, selection(ArchiveEntry.class)));
    button(bar, Texts.get(context, Texts.core_button_undisplay),
        () -> actions.undisplayAllArchives(this, selection(ArchiveEntry.class)));
    button(bar, Texts.get(context, Texts.core_button_delete),
        () -> actions.deleteArchives(this, selection(ArchiveEntry.class)));
    // Groups the ticked archives if there are any, otherwise the ticked waypoints.
    button(bar, Texts.get(context, Texts.core_button_group), this::group);
    button(bar, "Import SHP", this::chooseShapeFile);
    button(bar, "Map", this::showOnMap);
    HorizontalScrollView bars = new HorizontalScrollView(context);
    bars.addView(bar);
    LinearLayout search = new LinearLayout(context);
    query = new EditText(context);
    query.setHint("Place");
    query.setSingleLine();
    // Width 0 with weight 1 lets the query take all of the row the Search button leaves; -2 is
    // WRAP_CONTENT.
    search.addView(query, new LinearLayout.LayoutParams(0, -2, 1));
    button(search, "Search", this::searchPlaces);
    TextView hint = new TextView(context);
    hint.setText("Tap to tick, hold for actions");
    list = new ListView(context);
    // In multiple-choice mode a tap toggles a row's tick, and selection() reads those ticks back.
    list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice);
    list.setAdapter(adapter);
    // Splits the position at files.size(): with 3 files, position 1 opens the menu for
    // files.get(1), and position 4 opens the online menu for uris.get(1). Returning true consumes
    // the long press.
    list.setOnItemLongClickListener((parent, view, position, id) -> {
      if (position < files.size()) {
        showActions(files.get(position));
      } else {
        showOnlineActions(uris.get(position - files.size()));
      }
      return true;
    });
    list.setOnItemClickListener((parent, view, position, id) -> {
      // A tap on a local row only toggles its tick; a tap on an online row tries to open that row
      // as a folder.
      if (position >= files.size()) {
        openFolder(uris.get(position - files.size()));
      }
    });
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(bars);
    layout.addView(search);
    layout.addView(hint);
    // MATCH_PARENT width and 0 height with weight 1 let the list fill the height the bars, search
    // row and hint leave.
    layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
    window = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    window.setContentView(layout);
    // Removing the listener on dismiss stops refreshes of a closed screen; it is registered just
    // below, before the first fill.
    window.setOnDismissListener(d -> LandmarkEvents.listeners.remove(changes));
    LandmarkEvents.listeners.add(changes);
    refresh();
  }

  // ExplorerHost ---------------------------------------------------------------------------

  @Override
  public BaseActivity getActivity() {
    return host;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public View getListView() {
    return list;
  }

  /** Shows a viewer or editor page in a dialog. */
  @Override
  public void open(Object page) {
    // Only PlacemarkViewer pages can be shown; any other page type fails this cast.
    PlacemarkViewer viewer = (PlacemarkViewer) page;
    new AlertDialog.Builder(context).setTitle(viewer.getTitle())
        .setView(viewer.createView(context)).setPositiveButton(android.R.string.ok, null).show();
  }

  /** The map: the displayed archives' placemarks drawn in their bounds, redrawn while shown. */
  @Override
  public void showOnMap() {
    View map = new View(context) {
      private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

      @Override
      protected void onDraw(Canvas canvas) {
        ArrayList<TrackPoint> all = new ArrayList<>();
        ArrayList<Placemark> shown = new ArrayList<>();
        // Copies the displayed placemarks while holding the map's lock, so drawing walks a
        // snapshot.
        synchronized (DisplayArchivesTask.displayed) {
          DisplayArchivesTask.displayed.values().forEach(shown::addAll);
        }
        for (Placemark p : shown) {
          // A waypoint adds its one location; every other placemark is taken as a
          // MultiPointPlacemark and adds its points.
          all.addAll(p instanceof Waypoint ? Arrays.asList(p.getLocation())
              : ((MultiPointPlacemark) p).getPoints());
        }
        double x0 = 180, y0 = 90, x1 = -180, y1 = -90;
        for (TrackPoint t : all) {
          x0 = Math.min(x0, t.getX());
          x1 = Math.max(x1, t.getX());
          y0 = Math.min(y0, t.getY());
          y1 = Math.max(y1, t.getY());
        }
        // The smaller ratio keeps the aspect ratio and fits both axes into 90% of the view. For a
        // 1000×800 view spanning 2° by 1°: 900/2 = 450 and 720/1 = 720, so the scale is 450 px per
        // degree.
        double scale = Math.min(getWidth() * 0.9 / Math.max(x1 - x0, 1e-6),
            getHeight() * 0.9 / Math.max(y1 - y0, 1e-6));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        for (Placemark p : shown) {
          Path path = new Path();
          for (TrackPoint t : p instanceof Waypoint ? Arrays.asList(p.getLocation())
              : ((MultiPointPlacemark) p).getPoints()) {
            // Adds a 5% margin on the left. y is flipped from the bottom 95% line because canvas y
            // grows downward.
            float x = (float) (getWidth() * 0.05 + (t.getX() - x0) * scale);
            float y = (float) (getHeight() * 0.95 - (t.getY() - y0) * scale);
            canvas.drawCircle(x, y, 4, paint);
            // Each placemark's first point starts its own path and later points join it, so a
            // waypoint shows only as its circle.
            if (path.isEmpty()) {
              path.moveTo(x, y);
            } else {
              path.lineTo(x, y);
            }
          }
          canvas.drawPath(path, paint);
        }
        // Redraws every 500 ms while the view is attached, so archives displayed or hidden later
        // appear on the map.
        postInvalidateDelayed(500);
      }
    };
    new AlertDialog.Builder(context).setTitle("Map").setView(map)
        .setPositiveButton(android.R.string.ok, null).show();
  }

  /** Returns to the plain list, reloaded after what is queued (such as a tree selection). */
  @Override
  public void collapse() {
    // Posting instead of calling lets work already queued finish before the list reloads.
    ThreadUtil.post(this::refresh);
  }

  /**
   * Reloads the folder's landmark files and the online roots, or the online folder's subfolders
   * and files; clears the ticks and shows the tree's selection.
   */
  @Override
  public void refresh() {
    files.clear();
    uris.clear();
    // A folderUri that no longer resolves leaves folder null, which falls back to the local
    // listing with the online roots.
    FolderStorage folder = folderUri == null ? null : StorageProviders.resolveFolder(folderUri);
    // listFiles returns null when root is missing or is not a directory; then there are no file
    // rows.
    File[] all = folder == null ? root.listFiles() : null;
    if (all != null) {
      // Sorts by File's natural order (by path), so row positions stay stable between refreshes.
      Arrays.sort(all);
      for (File file : all) {
        if (PlacemarkFile.isLandmark(file.getName()) || file.getName().endsWith(".ldk")) {
          files.add(file);
        }
      }
    }
    // The adapter gets the file names first, so adapter positions equal files indexes; addRow
    // appends the online rows after them.
    adapter.clear();
    for (File file : files) {
      adapter.add(file.getName());
    }
    if (folder == null) {
      onlineRoots().forEach(this::addRow);
    } else {
      FolderStorage parent = folder.getParentFolder();
      // The ".." row comes first. At a top-level root it carries null, which openFolder takes as
      // going back to the local folder.
      addRow(parent == null ? null : parent.getFolderPathUri(), "..");
      LdksSession session = LdksSession.getCurrent();
      // The folder is taken as an LdksFolder, and its listing items as FolderRecords from the
      // current session's store.
      for (Object child : session.getStore().getFolderListing((LdksFolder) folder).items) {
        LdksFolder sub = LdksFolder.fromFolder(session, (FolderRecord) child);
        addRow(sub.getFolderPathUri(), sub.getDisplayName("?") + "/");
      }
      for (FileStorage file : folder.listFiles()) {
        addRow(file.getUri(), file.getName());
      }
    }
    // Ticks refer to positions, which may now hold other rows, so they are cleared.
    list.clearChoices();
    PlacemarkNode selected = actions.getRootFolder().getSelected();
    PlacemarkFile file = selected == null ? null : selected.getPlacemark().getFile();
    // setSelection only scrolls the tree's selected file into view; it does not tick it.
    if (file != null && files.contains(file.file)) {
      list.setSelection(files.indexOf(file.file));
    }
  }

  /** The list has no search of its own. */
  @Override
  public ExplorerSearch getSearch() {
    return null;
  }

  // Actions --------------------------------------------------------------------------------

  private void showActions(File file) {
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<Runnable> jobs = new ArrayList<>();
    BiConsumer<Object, Runnable> add = (label, job) -> {
      // A label is either a Texts resource id, looked up here, or a literal String.
      labels.add(label instanceof Integer ? Texts.get(context, (Integer) label) : (String) label);
      jobs.add(job);
    };
    if (file.getName().endsWith(".ldk")) {
      ArchiveEntry archive = new ArchiveEntry(file);
      // Wraps the archive in a one-element list for the actions that take a collection.
      ArrayList<Object> one = new ArrayList<>(Arrays.asList(archive));
      add.accept("Open", () -> actions.openArchive(this, archive));
      add.accept(Texts.core_button_edit_details, () -> actions.editArchiveDetails(this, archive));
      add.accept(Texts.core_button_display, () -> actions.displayAllArchives(this, one));
      add.accept(Texts.core_button_undisplay, () -> actions.undisplayAllArchives(this, one));
      add.accept(Texts.core_button_delete, () -> actions.deleteArchive(this, archive));
    } else {
      // A failed load has already shown its error and returns null, so no menu opens.
      Placemark p = load(file);
      if (p == null) {
        return;
      }
      PlacemarkNode node = PlacemarkNode.create(host, actions, p);
      add.accept("Open", () -> openNode(node));
      // Routes and areas each add their own Edit entry; other kinds get none.
      if (p instanceof Route) {
        add.accept(Texts.core_button_edit, () -> actions.openEditableRoute(this, (RouteNode) node));
      }
      if (p instanceof Area) {
        add.accept(Texts.core_button_edit, () -> actions.openEditableArea(this, (OutlineNode) node));
        add.accept("Open as path", () -> actions.openPath(this, (AreaNode) node));
        add.accept("Edit as path", () -> actions.openEditablePath(this, (AreaNode) node));
      }
      add.accept(Texts.core_button_edit_details, () -> actions.editDetails(this, p));
      if (p instanceof WaypointSet) {
        add.accept("Split", () -> actions.splitWaypoints(this, (WaypointSet) p));
      }
      if (p instanceof MultiPointPlacemark && actions.isConvertible((MultiPointPlacemark) p)) {
        add.accept(Texts.core_button_convert_to,
            () -> actions.showConvertMenu(this, (MultiPointPlacemark) p));
      }
      if (p instanceof PathPlacemark) {
        add.accept(Texts.landmarks_import_options_fix_gps_week_rollover,
            () -> actions.fixGpsWeekRollover(this, (PathPlacemark) p));
      }
      if (p instanceof MultiPointPlacemark) {
        add.accept("Export text", () -> export((MultiPointPlacemark) p, file, false));
        add.accept("Export CSV", () -> export((MultiPointPlacemark) p, file, true));
      }
    }
    // Every file kind, archive or not, gets one copy entry per online root, after its other
    // entries.
    onlineRoots().forEach((uri, label) -> add.accept("Copy to " + label, () -> copyOnline(file, uri)));
    // labels and jobs are filled in pairs, so the tapped index picks the matching job.
    new AlertDialog.Builder(context).setTitle(file.getName())
        .setItems(labels.toArray(new String[0]), (d, which) -> jobs.get(which).run()).show();
  }

  private void openNode(PlacemarkNode node) {
    Placemark p = node.getPlacemark();
    if (p instanceof Waypoint) {
      actions.openWaypoint(this, (Waypoint) p);
    } else if (p instanceof Track) {
      actions.openTrack(this, (TrackNode) node);
    } else if (p instanceof Route) {
      actions.openRoute(this, (RouteNode) node);
    } else if (p instanceof Area) {
      actions.openArea(this, (OutlineNode) node);
    } else {
      actions.openWaypointSet(this, (WaypointSetNode) node);
    }
  }

  /** Shows the online folder of the URI, or the local folder for null; a file's URI shows none. */
  private void openFolder(String uri) {
    // A URI that resolves only to a file changes nothing, so a tap on an online file row does
    // nothing.
    if (uri == null || StorageProviders.resolveFolder(uri) != null) {
      folderUri = uri;
      refresh();
    }
  }

  private void showOnlineActions(String uri) {
    // The ".." row at a top-level root carries null and has no actions; unresolvable URIs are
    // ignored too.
    FileStorage file = uri == null ? null : StorageProviders.resolveFile(uri);
    if (file == null) {
      return;
    }
    new AlertDialog.Builder(context).setTitle(file.getName())
        .setItems(new String[] {"Open", Texts.get(context, Texts.core_button_delete)}, (d, which) -> {
          if (which == 0) {
            openOnline(file);
          } else {
            file.delete();
            // Reloads the listing so the deleted file's row goes away.
            refresh();
          }
        }).show();
  }

  /** Opens an online landmark file as a local one is opened, from a copy in the cache. */
  private void openOnline(FileStorage file) {
    try {
      // The cache copy is named after the online file, so opening a same-named file again replaces
      // the earlier copy.
      File copy = new File(context.getCacheDir(), file.getName());
      Files.write(copy.toPath(), file.readBytes());
      Placemark p = load(copy);
      if (p != null) {
        openNode(PlacemarkNode.create(host, actions, p));
      }
    } catch (IOException e) {
      ErrorDialogs.show(host, this, e, "openOnline");
    }
  }

  /** Copies the file into the online folder of the URI: a new file there, written with its bytes. */
  private void copyOnline(File file, String uri) {
    // The root's URI must resolve to a WritableFolderStorage. On success a toast shows the file
    // name.
    try {
      ((WritableFolderStorage) StorageProviders.resolveFolder(uri)).createFile(file.getName())
          .writeBytes(Files.readAllBytes(file.toPath()));
      Toasts.show(host, file.getName());
    } catch (IOException e) {
      ErrorDialogs.show(host, this, e, "copyOnline");
    }
  }

  /** Groups the ticked archives into one; else the ticked waypoints, or all, into a set. */
  private void group() {
    // Ticked archives take precedence: if any archive is ticked, ticked waypoints are ignored.
    ArrayList archives = selection(ArchiveEntry.class);
    if (!archives.isEmpty()) {
      actions.groupLandmarkFiles(this, new FolderNode(root), archives);
    } else {
      actions.groupWaypoints(this, new WaypointFolder(new Directory(root)), selection(Waypoint.class));
    }
  }

  /** Writes the points as text (all columns, ';' separated) or as CSV beside the file. */
  private void export(MultiPointPlacemark p, File file, boolean csv) {
    // The export always goes into the local landmarks folder, under the source's base name with
    // .csv or .txt, made unique by FileStreams.uniqueFile.
    File target = FileStreams.uniqueFile(
        new File(root, FileStreams.baseName(file.getName()) + (csv ? ".csv" : ".txt")));
    try {
      if (csv) {
        ValueFormatter plain = String::valueOf;
        // Blanks missing values: a NaN float elevation or a 0L time becomes an empty cell, and
        // every other value is printed with String.valueOf.
        ValueFormatter optional = v -> v instanceof Float && ((Float) v).isNaN()
            || Long.valueOf(0).equals(v) ? "" : String.valueOf(v);
        // Writes columns 0 to 3 under the headers lon, lat, elevation and time; the last two use
        // the blanking formatter.
        new CsvWriter(target).writeTable(p, new int[] {0, 1, 2, 3},
            new String[] {"lon", "lat", "elevation", "time"},
            new ValueFormatter[] {plain, plain, optional, optional});
      } else {
        ExportTask task = new ExportTask(true, ';', actions.getFileManager().getFormat());
        // The distance column measures from the placemark's own location.
        task.columns = new Column[] {new DateColumn(), new CoordinatesColumn(task),
            new ElevationEgmColumn(), new ElevationWgs84Column(), new AccuracyColumn(),
            new BatteryColumn(), new DistanceColumn(p.getLocation())};
        new TextExporter(target, task).export(p);
      }
      Toasts.show(host, target.getName());
    } catch (IOException e) {
      ErrorDialogs.show(host, this, e, "export");
    }
  }

  private void chooseShapeFile() {
    // listFiles returns null when root cannot be listed; names then stays empty and the dialog
    // offers nothing, so shapes[which] is never reached.
    File[] shapes = root.listFiles((dir, name) -> name.endsWith(".shp"));
    String[] names = new String[shapes == null ? 0 : shapes.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = shapes[i].getName();
    }
    new AlertDialog.Builder(context).setTitle("Import SHP")
        .setItems(names, (d, which) -> previewShapeFile(shapes[which])).show();
  }

  /** Shows the DBF fields with the first record; importing assigns NAME to the name. */
  private void previewShapeFile(File shp) {
    MediaAsset asset = FileMedia.of(shp);
    ImportSettings settings = new ImportSettings(null);
    // The preview may be null; then the message is empty and the settings keep their default
    // assignments.
    FieldPreview preview = new DbfPreviewLoader(asset).loadPreview(settings);
    StringBuilder text = new StringBuilder();
    if (preview != null) {
      settings.assignments = new FieldAssignment[preview.names.length];
      for (int i = 0; i < preview.names.length; i++) {
        text.append(preview.names[i]).append(": ").append(preview.values[i]).append('\n');
        // The match is case-insensitive: fields NAME and AREA become NAME and PROPERTY.
        settings.assignments[i] = preview.names[i].equalsIgnoreCase("name")
            ? FieldAssignment.NAME : FieldAssignment.PROPERTY;
      }
    }
    new AlertDialog.Builder(context).setTitle(shp.getName()).setMessage(text)
        .setPositiveButton("Import", (d, which) -> importShapeFile(asset, settings)).show();
  }

  private void importShapeFile(MediaAsset asset, ImportSettings settings) {
    new ProgressDialog(host, "Import SHP", "ShpImport").setCancelable().start(new TaskCallback() {
      @Override
      public void run(ProgressDialog progress) {
        try {
          // The .prj side file is optional; without it coordSystem keeps its default.
          File prj = ShpImporter.findSideFile(asset, ".prj");
          if (prj != null) {
            settings.coordSystem = ShpCoordSystemReader.readCoordinateSystem(FileMedia.of(prj));
          }
          FolderNode folder = new FolderNode(root);
          ShpImporter importer = new ShpImporter(new ProjectContext(), settings);
          ImportResult result =
              importer.importShape(asset, importer.getLdkFile(asset, folder), progress);
          Toasts.show(host, result.file.getName() + ": " + result.count);
        } catch (Throwable error) {
          ErrorDialogs.show(host, this, error, "importShape");
        }
      }
    }, new GroupLandmarkFilesUiTask(actions, this, this));
  }

  private void searchPlaces() {
    String text = query.getText().toString();
    // Geocoding runs on a separate "PlaceSearch" thread; the results are posted back to build the
    // dialog.
    ThreadUtil.start("PlaceSearch", () -> {
      try {
        ArrayList found = new NominatimGeocoder(context).geocode(text, null, null, false);
        ThreadUtil.post(() -> showPlaces(found));
      } catch (Throwable error) {
        ErrorDialogs.show(host, this, error, "searchPlaces");
      }
    });
  }

  private void showPlaces(ArrayList found) {
    // A null result from the geocoder is reported as no network; an empty list still opens a
    // dialog with count 0.
    if (found == null) {
      Toasts.show(host, Texts.core_toolkit_error_no_network);
      return;
    }
    String[] lines = new String[found.size()];
    for (int i = 0; i < lines.length; i++) {
      ExtendedGeocode place = (ExtendedGeocode) found.get(i);
      // Each place shows its description above its location, formatted with the file manager's
      // coordinate format.
      lines[i] = place.description + "\n" + actions.getFileManager().getFormat().format(place.location);
    }
    new AlertDialog.Builder(context).setTitle(query.getText() + " (" + lines.length + ")")
        .setItems(lines, null).setPositiveButton(android.R.string.ok, null).show();
  }

  // Members --------------------------------------------------------------------------------

  private void addRow(String uri, String label) {
    // uris and the adapter grow together, so an online row's uris index is its position minus
    // files.size().
    uris.add(uri);
    adapter.add(label);
  }

  /** Each registered storage provider's roots by their URIs, with the provider's title and name. */
  private static LinkedHashMap<String, String> onlineRoots() {
    LdksSession.getCurrent(); // a signed-in account's online folders register their provider
    LinkedHashMap<String, String> roots = new LinkedHashMap<>();
    // LinkedHashMap keeps the providers' and roots' order. A repeated folder URI keeps its first
    // position but takes the later label.
    for (StorageProvider provider : StorageProviders.getProviders()) {
      for (StorageRoot root : provider.getRoots()) {
        FolderStorage folder = (FolderStorage) root;
        roots.put(folder.getFolderPathUri(), provider.getTitle() + ": " + folder.getDisplayName("?"));
      }
    }
    return roots;
  }

  private void button(LinearLayout bar, String label, Runnable job) {
    Button button = new Button(context);
    button.setText(label);
    button.setOnClickListener(v -> job.run());
    bar.addView(button);
  }

  /** The ticked files of the given kind: archives as entries, others as loaded placemarks. */
  private SelectionSet selection(Class kind) {
    SelectionSet selection = new SelectionSet();
    // Only positions below files.size() are read, so ticks on online rows never enter a selection.
    SparseBooleanArray ticked = list.getCheckedItemPositions();
    for (int i = 0; i < files.size(); i++) {
      if (ticked.get(i)) {
        File file = files.get(i);
        // Each call reloads the ticked files from disk. A failed load yields null, which
        // isInstance rejects, after its error dialog.
        Object item = file.getName().endsWith(".ldk") ? new ArchiveEntry(file) : load(file);
        if (kind.isInstance(item)) {
          selection.add(item);
        }
      }
    }
    return selection;
  }

  private Placemark load(File file) {
    try {
      return PlacemarkFile.load(file);
    } catch (IOException e) {
      // Failures are shown here, so callers only need to handle null.
      ErrorDialogs.show(host, this, e, "load");
      return null;
    }
  }
}
