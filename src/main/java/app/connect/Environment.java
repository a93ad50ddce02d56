package app.connect;

import java.io.File;
import java.util.HashMap;

/** The session plus the landmark storage the placemark actions work on. */
public class Environment extends AppSession {

  private final FileManager fileManager;
  private final HashMap<String, Object> selectionStore = new HashMap<>();

  public Environment(File root) {
    fileManager = new FileManager(root, getConverter());
  }

  public FileManager getFileManager() {
    return fileManager;
  }

  /** Where the selected browse location is kept. */
  public HashMap<String, Object> getSelectionStore() {
    return selectionStore;
  }
}
