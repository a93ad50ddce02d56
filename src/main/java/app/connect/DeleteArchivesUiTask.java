package app.connect;

/** UI-thread step that refreshes the host view afterwards. */
class DeleteArchivesUiTask extends GroupLandmarkFilesUiTask {

  DeleteArchivesUiTask(PlacemarkActions manager, Object context, ExplorerHost host) {
    super(manager, context, host);
  }
}
