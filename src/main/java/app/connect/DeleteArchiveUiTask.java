package app.connect;

/** UI-thread step that refreshes the host view afterwards. */
class DeleteArchiveUiTask extends GroupLandmarkFilesUiTask {

  DeleteArchiveUiTask(PlacemarkActions manager, Object context, ExplorerHost host) {
    super(manager, context, host);
  }
}
