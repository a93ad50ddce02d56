package app.connect;

/** UI-thread step that refreshes the host view afterwards. */
class GroupWaypointsUiTask extends GroupLandmarkFilesUiTask {

  GroupWaypointsUiTask(PlacemarkActions manager, Object context, ExplorerHost host) {
    super(manager, context, host);
  }
}
