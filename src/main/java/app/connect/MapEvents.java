package app.connect;

/**
 * Queries that keep the maps explorer's folder across sessions: folderSaving (the folder) answers
 * its saved text; folderRestoring (the tag, the rest of that text) answers the folder.
 */
public class MapEvents extends EventBus {

  public final EventTopic folderSaving = new EventTopic("onFolderSaving");
  public final EventTopic folderRestoring = new EventTopic("onFolderRestoring");
}
