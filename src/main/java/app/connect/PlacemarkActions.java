/*
 * Performs explorer actions on placemarks and landmark archives: opening viewers and editors,
 * editing details, displaying, deleting, grouping and splitting files, converting between path,
 * route and area, and fixing GPS week rollover times. Long actions share one pattern. A public
 * method usually checks that the file manager is writable, then builds a task and a UI task and
 * starts both on a ProgressDialog. The task calls back into a package-private worker here, and the
 * UI task then refreshes the host. Workers report progress and cancellation through the dialog and
 * announce changes through LandmarkEvents.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Placemark actions.
 */
public class PlacemarkActions {

  // =======================================================================================
  // FIELDS

  private final AppSession session;

  /**
   * Package-visible so that task classes in this package, such as ConvertPlacemarkUiTask, can
   * reach the folder tree.
   */
  final FileManager fileManager;
  private final ViewSelection selection;

  private final Converter converter;
  private final BrowseLocation viewport;

  // =======================================================================================
  // PUBLIC

  public PlacemarkActions(
    AppSession session,
    Environment env)
  {
    this.session = session;
    fileManager = env.getFileManager();
    selection = new ViewSelection(env.getSelectionStore(), this);
    converter = env.getConverter();
    // The cached viewport browses the primary storage root; createViewport builds a separate one
    // on the secondary root.
    viewport = new DirectoryLocation(StorageRoots.getPrimary());
  }

  public AppSession getSession() { return session; }

  public BrowseLocation getViewport() {
    return viewport;
  }

  /**
   * Builds a new location on each call and does not replace the cached viewport returned by
   * getViewport.
   */
  public BrowseLocation createViewport() {
    return new DirectoryLocation(StorageRoots.getSecondary());
  }

  /**
   * Built on each call, rooted at the root path of the file manager's storage.
   */
  public BrowseLocation createFolderView() {
    return new FolderLocation(fileManager.getStorage().getRootPath());
  }

  public ViewSelection getSelection() { return selection; }

  public BrowseLocation getSelectedView() {
    return selection.getView();
  }

  public void setSelectedView(BrowseLocation view) {
    selection.setView(view);
  }

  public boolean hasChanges() {
    return fileManager.hasChanges();
  }

  /**
   * The body does nothing beyond the writability check; a read-only state reaches the caller as
   * ReadOnlyException.
   */
  public void saveTo(ActivityContext owner) throws ReadOnlyException {
    fileManager.requireWritable(owner);
  }

  public FileManager getFileManager() {
    return fileManager;
  }

  /**
   * Same tree that ConvertPlacemarkUiTask selects the converted node in.
   */
  public FolderTree getRootFolder() {
    return fileManager.getTree();
  }

  /**
   * Every viewer and editor opened below takes the shared converter; the placemark-based ones also
   * take the file manager's storage.
   */
  public void openArchive(
    ExplorerHost owner,
    ArchiveEntry archive)
  {
    owner.open(new ArchiveViewer(
      ArchiveSources.get(archive),
      converter
    ));
  }

  public void openWaypoint(
    ExplorerHost owner,
    Waypoint waypoint)
  {
    owner.open(PlacemarkEditor.create(
      fileManager.getStorage(),
      waypoint,
      converter
    ));
  }

  public void openWaypointSet(
    ExplorerHost owner,
    WaypointSetNode waypointSet)
  {
    owner.open(PlacemarkListViewer.create(
      fileManager.getStorage(),
      (WaypointSet) waypointSet.getPlacemark(),
      converter
    ));
  }

  public void openRoute(
    ExplorerHost owner,
    RouteNode route)
  {
    owner.open(PlacemarkViewer.create(
      fileManager.getStorage(),
      (Route) route.getPlacemark(),
      converter
    ));
  }

  public void openEditableRoute(
    ExplorerHost owner,
    RouteNode route)
  {
    owner.open(PlacemarkEditor.create(
      fileManager.getStorage(),
      (Route) route.getPlacemark(),
      converter
    ));
  }

  /**
   * Paths and tracks are read with getLoadedPlacemark, while routes, waypoint sets and outlines
   * use getPlacemark. Each cast must match the node's placemark type, or a ClassCastException is
   * thrown.
   */
  public void openPath(
    ExplorerHost owner,
    AreaNode path)
  {
    owner.open(PlacemarkViewer.create(
      fileManager.getStorage(),
      (Area) path.getLoadedPlacemark(),
      converter
    ));
  }

  public void openEditablePath(
    ExplorerHost owner,
    AreaNode path)
  {
    owner.open(PlacemarkEditor.create(
      fileManager.getStorage(),
      (Area) path.getLoadedPlacemark(),
      converter
    ));
  }

  public void openTrack(
    ExplorerHost owner,
    TrackNode track)
  {
    owner.open(PlacemarkListViewer.create(
      fileManager.getStorage(),
      (Track) track.getLoadedPlacemark(),
      converter
    ));
  }

  public void openArea(
    ExplorerHost owner,
    OutlineNode area)
  {
    owner.open(PlacemarkViewer.create(
      fileManager.getStorage(),
      (Outline) area.getPlacemark(),
      converter
    ));
  }

  public void openEditableArea(
    ExplorerHost owner,
    OutlineNode area)
  {
    owner.open(PlacemarkEditor.create(
      fileManager.getStorage(),
      (Outline) area.getPlacemark(),
      converter
    ));
  }

  /**
   * Builds detail fields from the placemark and the settings' format, then opens the details
   * dialog with a listener that checks for a rename. A placemark without metadata gets no dialog;
   * only a warning is logged.
   */
  public void editDetails(
    ExplorerHost owner,
    Placemark placemark)
  {
    if (placemark.hasMetadata()) {
      ArrayList fields = DetailFields.create(
        placemark,
        fileManager.getSettings().getFormat()
      );
      if (placemark instanceof Waypoint) {
        // Inserted at index 1 so the position field follows the first generated field. This needs
        // at least one generated field, or add throws IndexOutOfBoundsException.
        fields.add(1,
          DetailFieldFactory.createPositionField(
            new PositionFormatter(session),
            placemark.getPosition(),
            false
          )
        );
      }
      // Captured before the dialog opens so DetailsEditListener can compare it with the name in
      // the metadata after confirmation.
      String oldName = placemark.getMetadata().getName();
      DetailsEditListener listener =
        new DetailsEditListener(this, placemark, oldName, owner);
      DetailsDialog dialog = new DetailsDialog(
        owner.getActivity(),
        fileManager,
        placemark,
        fields
      );
      dialog.setListener(listener);
      dialog.show();
    } else {
      ErrorReporter.warn(this,
        "onEditDetails_UIT",
        "Placemark has no metadata to edit!"
      );
    }
  }

  /**
   * An empty selection does nothing. A single selected placemark goes to the single-item editor.
   * Several placemarks open a multi-edit dialog pre-filled only with the first placemark's string
   * properties whose value every selected placemark shares, ignoring case.
   */
  public void editSelectedDetails(
    ExplorerHost owner,
    SelectionSet selection)
  {
    if (selection.size() > 0) {
      ArrayList placemarks = selection.getItems(Placemark.class);
      if (placemarks.size() == 1) {
        editDetails(owner, (Placemark) placemarks.get(0));
      } else {
        Placemark firstPlacemark = (Placemark) placemarks.get(0);
        Metadata firstProperties = firstPlacemark.getMetadata();
        PropertyMap properties = new PropertyMap();
        if (firstProperties != null) {
          Set entrySet = firstProperties.keys();
          // Example: names 'Camp' and 'camp' match, so the name is pre-filled with 'Camp' from the
          // first placemark. The key is left out if any placemark has no metadata, lacks the key
          // or holds a non-string value under it.
          for (Object value : entrySet) {
            String key = (String) value;
            if (firstProperties.get(key) instanceof String) {
              String firstValue = firstProperties.getString(key);
              boolean sameValues = true;
              // The loop also visits the first placemark, which matches itself, so checking it is
              // harmless.
              Iterator it = placemarks.iterator();
              while (it.hasNext()) {
                Placemark placemark = (Placemark) it.next();
                Metadata nextProperties = placemark.getMetadata();
                if (nextProperties == null || !nextProperties.has(key) ||
                    !(nextProperties.get(key) instanceof String) ||
                    !nextProperties.getString(key).equalsIgnoreCase(firstValue))
                {
                  sameValues = false;
                  break;
                }
              }
              if (sameValues) {
                properties.put(key, firstValue);
              }
            }
          }
        }
        // The field layout comes from the first placemark only.
        ArrayList fields = DetailFields.create(
          firstPlacemark,
          fileManager.getSettings().getFormat()
        );
        new MultiDetailsDialog(
          owner.getActivity(),
          fileManager,
          placemarks,
          properties,
          fields,
          DialogAnchor.from(owner.getListView())
        ).show();
      }
    }
  }

  /**
   * Starts loading the archives for display in a cancellable progress dialog, then asks the host
   * to show the map.
   */
  public void displayAllArchives(
    ExplorerHost owner,
    ArrayList archives)
  {
    displayArchives(owner.getActivity(), archives);
    owner.showOnMap();
  }

  private void displayArchives(
    BaseActivity activity,
    ArrayList archives)
  {
    DisplayArchivesTask callback =
      new DisplayArchivesTask(
        this,
        archives,
        activity
      );
    ProgressDialog dialog = new ProgressDialog(
      activity,
      Strings.get(Texts.core_button_display),
      "PsyLdkAllArchivesDisplayer"
    );
    dialog.setCancelable();
    dialog.start(callback, Strings.getProgressText(Texts.core_toolkit_loading));
  }

  public void undisplayAllArchives(
    ExplorerHost owner,
    ArrayList archives)
  {
    undisplayArchives(owner.getActivity(), archives);
  }

  private void undisplayArchives(
    BaseActivity activity,
    ArrayList archives)
  {
    UndisplayArchivesTask callback =
      new UndisplayArchivesTask(
        this,
        archives
      );
    ProgressDialog dialog = new ProgressDialog(
      activity,
      Strings.get(Texts.core_button_undisplay),
      "PsyLdkAllArchivesUndisplayer"
    );
    dialog.setCancelable();
    // Started with the task alone, so this dialog runs no UI follow-up after undisplaying.
    dialog.start(callback);
  }

  public void editArchiveDetails(
    ExplorerHost owner,
    ArchiveEntry archive)
  {
    new ArchiveDetailsDialog(
      owner.getActivity(),
      archive,
      DetailFields.forArchive(),
      Texts.core_button_edit_details,
      DialogAnchor.from(owner.getListView())
    ).show();
  }

  /**
   * Requires a writable file manager. A ReadOnlyException is caught and nothing is started. Unlike
   * deleteArchives, this dialog is not made cancellable.
   */
  public void deleteArchive(
    ExplorerHost owner,
    ArchiveEntry archive)
  {
    try {
      fileManager.requireWritable(owner.getActivity());

      DeleteArchiveTask task =
        new DeleteArchiveTask(
          this,
          archive,
          owner
        );
      DeleteArchiveUiTask uiTask =
        new DeleteArchiveUiTask(
          this,
          this,
          owner
        );
      new ProgressDialog(
        owner.getActivity(),
        Strings.get(Texts.core_button_delete),
        "PsyLdkArchiveDeleter"
      ).start(task, uiTask);
    } catch (ReadOnlyException ignore) {
    }
  }

  /**
   * Wraps one deletion in beginRemoval and endRemoval events. A single-file archive is deleted
   * through the file manager's remover, and a folder archive deletes its folder. If the deletion
   * throws, the exception propagates and endRemoval is not called.
   */
  void removeArchive(ArchiveEntry ldkArchive)
    throws IOException
  {
    LandmarkEvents.beginRemoval(ArchiveSources.get(ldkArchive));
    if (ldkArchive.isSingleFile()) {
      fileManager.getRemover().delete(ldkArchive.getFileEntry());
    } else {
      ldkArchive.getFolder().delete();
    }
    LandmarkEvents.endRemoval();
  }

  /**
   * Deletes several archives in one dialog that, unlike the single-archive version, can be
   * cancelled.
   */
  public void deleteArchives(
    ExplorerHost owner,
    ArrayList archives)
  {
    DeleteArchivesTask task =
      new DeleteArchivesTask(
        this,
        archives,
        owner
      );
    DeleteArchivesUiTask uiTask =
      new DeleteArchivesUiTask(
        this,
        this,
        owner
      );
    ProgressDialog dialog = new ProgressDialog(
      owner.getActivity(),
      Strings.get(Texts.core_button_delete),
      "MultipleLdkArchivesDeleter"
    );
    dialog.setCancelable();
    dialog.start(task, uiTask);
  }

  /**
   * Removes archives in list order and checks for cancellation after each one, so a cancel takes
   * effect only once the current archive is fully removed. It returns false when cancelled and
   * true when all are removed. Example: with three archives and a cancel during the second, two
   * are removed and false is returned. An IOException stops the loop and propagates.
   */
  boolean deleteArchiveList(
    ArrayList archives, // ArrayList<ArchiveItem>
    ProgressDialog progress)
    throws IOException
  {
    ErrorReporter.trace(this,
      "_doDeleteMultipleLdkArchives_BT"
    );

    Iterator it = archives.iterator();
    while (it.hasNext()) {
      ArchiveItem curArchive = (ArchiveItem) it.next();
      removeArchive(curArchive.getArchive());
      if (progress.isCancelled()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Writability is checked first; read-only storage is skipped silently. The grouping itself runs
   * in a cancellable dialog followed by a UI task.
   */
  public void groupWaypoints(
    ExplorerHost owner,
    WaypointFolder folder,
    SelectionSet selection)
  {
    try {
      fileManager.requireWritable(owner.getActivity());

      GroupWaypointsTask task =
        new GroupWaypointsTask(
          this,
          folder,
          selection,
          owner
        );
      GroupWaypointsUiTask uiTask =
        new GroupWaypointsUiTask(
          this,
          this,
          owner
        );
      new ProgressDialog(
        owner.getActivity(),
        Strings.get(Texts.core_button_delete),
        "PsyWaypointsGrouper"
      ).setCancelable().start(task, uiTask);
    } catch (ReadOnlyException ex) {
    }
  }

  /**
   * Groups only the selected waypoints and passes the selection on, so the remover deletes by
   * selection afterwards.
   */
  boolean groupFilteredWaypoints(
    WaypointFolder folder,
    SelectionSet selection,
    ProgressDialog progress)
    throws IOException
  {
    ErrorReporter.trace(this,
      "_doGroupWaypointsFolderFiltered_BT" +
      "('" + folder + "', " +
      selection.size() + "/" + folder.getWaypointCount() + ')'
    );
    return groupWaypointsInto(
      folder,
      selection.getItems(Waypoint.class),
      selection,
      progress
    );
  }

  /**
   * Copies every waypoint of the folder into a new list and passes no selection, so the remover is
   * asked to delete by folder.
   */
  boolean groupAllWaypoints(
    WaypointFolder folder,
    ProgressDialog progress)
    throws IOException
  {
    ErrorReporter.trace(this,
      "_doGroupWaypointsFolderAll_BT" +
      "('" + folder + "', " + folder.getWaypointCount() +
      ')'
    );
    ArrayList waypoints = new ArrayList();
    Iterator it = folder.getWaypoints().iterator();
    while (it.hasNext()) {
      waypoints.add(it.next());
    }
    return groupWaypointsInto(
      folder,
      waypoints,
      null,
      progress
    );
  }

  /**
   * Order matters. The .set file, named after the folder, is written from copies of the waypoints
   * first. The old waypoints are deleted next, and only then are the original waypoint objects
   * placed in the set and announced. If the remover returns false, the method returns false after
   * the new file has already been written.
   */
  private boolean groupWaypointsInto(
    WaypointFolder folder,
    ArrayList waypoints,
    SelectionSet selection,
    ProgressDialog progress)
    throws IOException
  {
    // create new Waypoint Set file
    String setName = folder.getName();
    FileEntry file = folder.getDirectory().createUniqueFile(
      setName,
      ".set"
    );
    WaypointSet set = new WaypointSet(
      new Metadata(setName)
    );
    Iterator it = waypoints.iterator();
    while (it.hasNext()) {
      set.add(
        new Waypoint((Waypoint) it.next())
      );
    }
    WaypointSetWriter
      writer =
      new WaypointSetWriter(
        file,
        set
      );
    fileManager.write(writer);
    // delete old waypoints
    if (selection != null) {
      if (!fileManager.getRemover().delete(
        folder,
        selection,
        false,
        progress))
      {
        return false;
      }
    } else {
      if (!fileManager.getRemover().delete(
        folder,
        false,
        progress))
      {
        return false;
      }
    }
    // add new waypoints
    set.clear();
    it = waypoints.iterator();
    while (it.hasNext()) {
      set.add(
        (Waypoint) it.next()
      );
    }
    // Clears the list handed in by the caller: the throwaway list from groupAllWaypoints, or the
    // list that selection.getItems returned.
    waypoints.clear();
    LandmarkEvents.notifyAdded(set);
    return true;
  }

  /**
   * Same pattern as the other grouping action: a writability check, a cancellable dialog, then a
   * host refresh.
   */
  public void groupLandmarkFiles(
    ExplorerHost owner,
    FolderNode folder,
    ArrayList archives)
  {
    try {
      fileManager.requireWritable(owner.getActivity());

      GroupLandmarkFilesTask task =
        new GroupLandmarkFilesTask(
          this,
          owner,
          folder,
          archives
        );
      GroupLandmarkFilesUiTask uiTask =
        new GroupLandmarkFilesUiTask(
          this,
          this,
          owner
        );
      new ProgressDialog(
        owner.getActivity(),
        Strings.get(Texts.core_button_group),
        "PsyLandmarkFilesGrouper"
      ).setCancelable().start(task, uiTask);
    } catch (ReadOnlyException ex) {
    }
  }

  /**
   * Writes all given archives into one new .ldk file in the folder, named from the group button
   * text. Each archive gets its own LandmarkFileWriter, but all share one LdkWriter, so their
   * contents land in that file in list order. The writer is closed in finally even when a read
   * throws. The file is registered with FileIndexer only after every read succeeds. The method
   * returns true whenever no exception is thrown, and this loop does not check cancellation
   * itself.
   */
  boolean groupLandmarkFilesTask(
    ActivityContext owner,
    FolderNode folder,
    ArrayList archives,
    ProgressDialog progress)
    throws IOException
  {
    ErrorReporter.trace(this,
      "_doGroupLandmarksFiles_BT" +
      "('" + folder + "', " + archives.size() + ')'
    );

    File ldkFile = FileStreams.createUniqueFile(
      folder,
      Strings.get(Texts.core_button_group),
      ".ldk"
    );
    LdkWriter ldkWriter =
      new LdkWriter(
        ldkFile,
        AppInfo.current.getVersionCode()
      );
    try {
      Iterator it = archives.iterator();
      while (it.hasNext()) {
        ArchiveItem curArchive = (ArchiveItem) it.next();
        ArchiveReaderListener handler =
          new LandmarkFileWriter(
            this,
            ldkWriter,
            progress
          );
        ArchiveReader reader = new ArchiveReader(handler);
        reader.read(
          ArchiveSources.get(curArchive.getArchive()),
          true
        );
      }
    } finally {
      ldkWriter.close();
    }
    FileIndexer.register(owner.getContext(), ldkFile.getAbsolutePath());
    return true;
  }

  /**
   * Writability is checked first; read-only storage is skipped silently. Splitting runs in a
   * cancellable dialog followed by a host refresh.
   */
  public void splitWaypoints(
    ExplorerHost owner,
    WaypointSet waypointSet)
  {
    try {
      fileManager.requireWritable(owner.getActivity());

      SplitWaypointsTask task =
        new SplitWaypointsTask(
          this,
          waypointSet,
          owner
        );
      SplitWaypointsUiTask uiTask =
        new SplitWaypointsUiTask(
          this,
          this,
          owner
        );
      ProgressDialog dialog = new ProgressDialog(
        owner.getActivity(),
        Strings.get(Texts.core_button_delete),
        "PsyWaypointsSpliter"
      );
      dialog.setCancelable();
      dialog.start(task, uiTask);
    } catch (ReadOnlyException ex) {
    }
  }

  /**
   * Creates one .wpt file per waypoint in the set's directory, named after the waypoint; each file
   * is queued on SaveQueue rather than written here, then announced. Progress is reported after
   * each waypoint, e.g. a set of 4 reports (4,1) up to (4,4). A cancel returns false with the
   * original set kept and no notifySplit event. Otherwise the original set is deleted and the
   * remover's result is returned.
   */
  boolean splitWaypointSet(
    WaypointSet waypointSet,
    ProgressDialog progress)
    throws IOException
  {
    boolean result = false;
    ErrorReporter.trace(this,
      "doSplitWaypointsSet('" + waypointSet + "')"
    );
    // number of waypoints
    int total = waypointSet.size();
    // Announced before any file is created; the matching notifySplit is sent only if the loop is
    // not cancelled.
    LandmarkEvents.notifySplitting(waypointSet);
    // create waypoint files
    Directory folder = waypointSet.getFile().getFolder().getDirectory();
    Iterator iterator = waypointSet.getWaypoints().iterator();
    int progressValue = 0;
    while (iterator.hasNext()) {
      Waypoint curWaypoint = (Waypoint) iterator.next();
      FileEntry file = folder.createUniqueFile(
        curWaypoint.getName(),
        ".wpt"
      );
      SaveQueue.add(
        new WaypointWriter(
          file,
          curWaypoint
        )
      );
      LandmarkEvents.notifyAdded(curWaypoint);
      // report to the progress dialog
      progressValue++;
      progress.setProgress(
        total,
        progressValue
      );
      if (progress.isCancelled()) {
        return result;
      }
    }
    result = fileManager.getRemover().delete(
      waypointSet,
      false,
      progress
    );
    LandmarkEvents.notifySplit();
    return result;
  }


  // =======================================================================================
  // PLACEMARKS -- CONVERT

  public boolean isConvertible(MultiPointPlacemark placemark) {
    // Only path, area and route placemarks are convertible, and only when PlacemarkStorage reports
    // them editable. Any other type returns false without that check.
    if (
        !(placemark instanceof PathPlacemark) &&
        !(placemark instanceof AreaPlacemark) &&
        !(placemark instanceof RoutePlacemark))
    {
      return false;
    }
    return PlacemarkStorage.isEditable(placemark);
  }

  /**
   * Menu items depend on the placemark type. Paths offer reverse, route and area; areas offer path
   * and route, with no reverse; routes offer reverse, path and area. The text resource given to
   * addItem is what convertPlacemarkTask later compares the selected id against.
   */
  public void showConvertMenu(
    ExplorerHost owner,
    MultiPointPlacemark placemark)
  {
    ConvertTypeSelectListener listener =
      new ConvertTypeSelectListener(
        this,
        owner,
        placemark
      );
    ChoiceMenu menu = new ChoiceMenu(
      owner.getActivity().getContext()
    );
    menu.reset();
    menu.setGroup(
      MenuGroups.atk_framework_group_default
    );
    menu.enableIcons();
    if (placemark instanceof PathPlacemark) {
      menu.addItem(
        Texts.core_button_reverse_order,
        Icons.app_action_invert_24
      );
      menu.addItem(
        Texts.landmarks_explorer_name_route,
        Icons.landmarks_explorer_cell_route_36
      );
      menu.addItem(
        Texts.landmarks_explorer_name_area,
        Icons.landmarks_explorer_cell_area_36
      );
    } else
    if (placemark instanceof AreaPlacemark) {
      menu.addItem(
        Texts.landmarks_explorer_name_path,
        Icons.landmarks_explorer_cell_path_36
      );
      menu.addItem(
        Texts.landmarks_explorer_name_route,
        Icons.landmarks_explorer_cell_route_36
      );
    } else
    if (placemark instanceof RoutePlacemark) {
      menu.addItem(
        Texts.core_button_reverse_order,
        Icons.app_action_invert_24
      );
      menu.addItem(
        Texts.landmarks_explorer_name_path,
        Icons.landmarks_explorer_cell_path_36
      );
      menu.addItem(
        Texts.landmarks_explorer_name_area,
        Icons.landmarks_explorer_cell_area_36
      );
    } else {
      Assertions.unexpected(
        owner.getActivity(),
        "local-placemark-convert"
      );
    }
    menu.show(
      listener,
      Strings.toTitle(
        Strings.combine(
          Texts.core_button_convert_to,
          Texts.core_button_copy
        )
      )
    );
  }

  /**
   * Starts the conversion with a task alone and without calling setCancelable. The UI follow-up is
   * posted by convertPlacemarkTask itself, and only after success.
   */
  void convertPlacemark(
    ExplorerHost owner,
    MultiPointPlacemark placemark,
    int id)
  {
    ConvertPlacemarkTask task =
      new ConvertPlacemarkTask(
        this,
        owner,
        placemark,
        id
      );
    new ProgressDialog(
      owner.getActivity(),
      Strings.getProgressText(Texts.core_button_convert_to),
      "PlacemarkTypeConverter"
    ).start(task);
  }

  /**
   * Maps the menu id to a conversion written into the source's own directory. It then commits the
   * new file through the file manager, announces its content, and registers its archive file with
   * FileIndexer when there is one. Any Throwable is logged and resets converted to null, so a
   * failure at any step skips the UI task.
   */
  void convertPlacemarkTask(
    ExplorerHost owner,
    MultiPointPlacemark placemark,
    int id,
    ProgressDialog progress)
  {
    PlacemarkNode converted = null;
    try {
      BaseActivity activity = owner.getActivity();
      Directory folder = placemark.getFile().getFolder().getDirectory();
      // reverse
      if (id == Texts.core_button_reverse_order) {
        if (placemark instanceof PathPlacemark) {
          // convert to path
          converted = this.convertToPath(activity, placemark, folder, true);
        } else
        if (placemark instanceof RoutePlacemark) {
          // invert route
          converted = this.convertToRoute(activity, placemark, folder, true);
        } else {
          Assertions.unexpected(
            activity,
            "local-placemark-revert"
          );
        }
      } else
      // convert to path
      if (id == Texts.landmarks_explorer_name_path) {
        converted = this.convertToPath(activity, placemark, folder, false);
      } else
      // convert to route
      if (id == Texts.landmarks_explorer_name_route) {
        converted = this.convertToRoute(activity, placemark, folder, false);
      } else
      // convert to area
      if (id == Texts.landmarks_explorer_name_area) {
        converted = this.convertToArea(activity, placemark, folder);
      } else {
        // An unmatched id leaves converted null, so nothing is committed and no UI task runs.
        Assertions.unexpected(
          activity,
          "local-placemark-convert-to"
        );
      }

      // write new object
      if (converted != null) {
        PlacemarkFile newPlacemark = converted.getPlacemark().getFile();
        fileManager.commit(
          activity,
          newPlacemark,
          Texts.core_button_convert_to
        );
        LandmarkEvents.notifyAdded(newPlacemark.getContent());

        // A null archive file skips indexing.
        File ldk = PlacemarkStorage.getArchiveFile(newPlacemark);
        if (ldk != null) {
          FileIndexer.register(
            activity.getContext(),
            ldk.getAbsolutePath()
          );
        }
      }
    } catch (Throwable error) {
      ErrorReporter.error(this, error, "_onConvertTo_BT");
      converted = null;
    }

    // The UI task runs only when every step went through.
    if (converted != null) {
      progress.runOnUi(
        new ConvertPlacemarkUiTask(
          this,
          this,
          owner,
          converted
        )
      );
    }
  }

  /**
   * Copies the metadata and every point into a new Area, using a unique .are file in the source's
   * directory named after the copied name.
   */
  private PlacemarkNode convertToArea(
    BaseActivity activity,
    MultiPointPlacemark placemark,
    Directory folder)
    throws InvalidFileException, FileFormatException, ReadOnlyException
  {
    Area result =
      new Area(
        new Metadata(
          placemark.getMetadata()
        )
      );
    Iterator it = placemark.getPoints().iterator();
    while (it.hasNext()) {
      result.add(
        new TrackPoint(
          (TrackPoint) it.next()
        )
      );
    }
    AreaWriter writer =
      new AreaWriter(
        folder.createUniqueFile(result.getName(), ".are"),
        result
      );
    return AreaNode.create(
      activity,
      this,
      result
    );
  }

  /**
   * Builds a Track from copies of the source points. When reversing, the name gets the
   * reverse-order suffix, with the track default name as fallback. Points are then copied from
   * last to first with their time set to 0, since kept timestamps would run backwards. Example:
   * A(t1), B(t2), C(t3) becomes C(0), B(0), A(0). The output file is a unique .trk file in the
   * source's directory.
   */
  private PlacemarkNode convertToPath(
    BaseActivity activity,
    MultiPointPlacemark placemark,
    Directory folder,
    boolean reverse)
    throws InvalidFileException, FileFormatException, ReadOnlyException
  {
    Track result =
      new Track(
        new Metadata(
          placemark.getMetadata()
        )
      );
    if (reverse) {
      // store reverse order property
      result.getMetadata().setName(
        Strings.appendSuffix(
          result.getMetadata().getNameOrDefault(
            Strings.get(Texts.landmarks_explorer_name_track)
          ),
          Texts.core_button_reverse_order
        )
      );
      // use reverse order data
      for (int i = placemark.getPointCount() - 1; i >= 0; i--) {
        TrackPoint source = placemark.getPoint(i);
        TrackPoint copy = new TrackPoint(source);
        // clear the timestamp of the copied point
        copy.setTime(0L);
        result.add(copy);
      }
    } else {
      Iterator it = placemark.getPoints().iterator();
      while (it.hasNext()) {
        result.add(
          new TrackPoint((TrackPoint) it.next())
        );
      }
    }
    TrackWriter writer =
      new TrackWriter(
        folder.createUniqueFile(result.getName(), ".trk"),
        result
      );
    return TrackNode.create(
      activity,
      this,
      result
    );
  }

  /**
   * Route version of convertToPath working on waypoints. Reversal renames with the route default
   * name as fallback, copies waypoints from last to first and zeroes the time of each copy's
   * point. Otherwise waypoints are copied in order. The output is a unique .rte file in the
   * source's directory.
   */
  private PlacemarkNode convertToRoute(
    BaseActivity activity,
    MultiPointPlacemark placemark,
    Directory folder,
    boolean reverse)
    throws InvalidFileException, FileFormatException, ReadOnlyException
  {
    Route result =
      new Route(
        new Metadata(
          placemark.getMetadata()
        )
      );
    if (reverse) {
      // store reverse order property
      result.getMetadata().setName(
        Strings.appendSuffix(
          result.getMetadata().getNameOrDefault(
            Strings.get(Texts.landmarks_explorer_name_route)
          ),
          Texts.core_button_reverse_order
        )
      );
      // use reverse order data
      for (int i = placemark.getPointCount() - 1; i >= 0; i--) {
        Waypoint source = placemark.getWaypoint(i);
        Waypoint copy = new Waypoint(source);
        // clear the timestamp of the copied point
        copy.getPoint().setTime(0L);
        result.add(copy);
      }
    } else {
      Iterator it = placemark.getWaypoints().iterator();
      while (it.hasNext()) {
        result.add(
          new Waypoint((Waypoint) it.next())
        );
      }
    }
    RouteWriter writer =
      new RouteWriter(
        folder.createUniqueFile(result.getName(), ".rte"),
        result
      );
    return RouteNode.create(
      activity,
      this,
      result
    );
  }


  // =======================================================================================
  // PLACEMARKS -- GPS WEEK ROLLOVER

  public void fixGpsWeekRollover(
    ExplorerHost owner,
    PathPlacemark placemark)
  {
    // Checks writability first, skipping read-only storage silently. It then runs the fix in a
    // cancellable dialog followed by a host refresh.
    try {
      fileManager.requireWritable(owner.getActivity());

      GpsWeekFixTask task =
        new GpsWeekFixTask(
          this,
          placemark,
          owner
        );
      GpsWeekFixUiTask uiTask =
        new GpsWeekFixUiTask(
          this,
          this,
          owner
        );
      ProgressDialog progress = new ProgressDialog(
        owner.getActivity(),
        Strings.get(Texts.landmarks_import_options_fix_gps_week_rollover),
        "PsyGpsWeekRolloverFixer"
      );
      progress.setCancelable();
      progress.start(
        task,
        uiTask
      );
    } catch (ReadOnlyException ignore) {
    }
  }

  /**
   * Passes every track point's current time back through updateTime with true. A Track also gets
   * the same treatment for each waypoint in its waypoint set. The file is queued for saving only
   * when the placemark has one, and the change is always announced. The loops do not check the
   * progress dialog, so a cancel does not stop the rewrite.
   */
  void fixGpsWeekRolloverTask(
    PathPlacemark placemark,
    ProgressDialog progress)
  {

    // > fix track points
    Iterator it = placemark.getPoints().iterator();
    while (it.hasNext()) {
      TrackPoint trackPoint = (TrackPoint) it.next();
      trackPoint.updateTime(trackPoint.getTime(), true);
    }
    // > fix waypoints
    if (placemark instanceof Track) {
      Track track = (Track) placemark;
      Iterator wpIt = track.getWaypointSet().getWaypoints().iterator();
      while (wpIt.hasNext()) {
        Waypoint curWaypoint = (Waypoint) wpIt.next();
        curWaypoint.getPoint().updateTime(curWaypoint.getPoint().getTime(), true);
      }
    }

    // mark for saving
    if (placemark.getFile() != null) {
      SaveQueue.add(placemark.getFile());
    }
    LandmarkEvents.notifyModified(placemark);
  }

}
