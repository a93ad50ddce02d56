package app.connect;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * What the parts of the app share: its storage (the saved preferences map and the save events),
 * its services (the session events) and a way to post work to the UI thread.
 */
public class AppContext implements FeatureHost {

  private static AppContext current;

  private final Context app;
  private final Storage storage;
  private final Services services = new Services();
  private final Modules modules = new Modules();
  private final TaskScheduler taskScheduler = new TaskScheduler();
  private final FileEvents fileEvents = new FileEvents();
  private final PathResolver pathResolver;

  private AppContext(Context app) {
    this.app = app;
    this.storage = new Storage(new File(app.getFilesDir(), "preferences.bin"));
    this.pathResolver = new PathResolver(app.getFilesDir());
  }

  /** The app context of the running application, made on the first call. */
  public static synchronized AppContext init(Context app) {
    if (current == null || current.app != app.getApplicationContext()) {
      current = new AppContext(app.getApplicationContext());
    }
    return current;
  }

  public Storage getStorage() {
    return storage;
  }

  public Services getServices() {
    return services;
  }

  public Modules getModules() {
    return modules;
  }

  public TaskScheduler getTaskScheduler() {
    return taskScheduler;
  }

  public FileEvents getFileEvents() {
    return fileEvents;
  }

  public PathResolver getPathResolver() {
    return pathResolver;
  }

  public Context getUiContext() {
    return app;
  }

  public void post(BackgroundTask task) {
    UiThread.post(task);
  }

  // Members ---

  /** The saved preferences map, kept in a file across runs. */
  public static class Storage {

    private final File file;
    private ParamMap preferences;
    private final SaveEventSource saveEvents = new SaveEventSource();

    Storage(File file) {
      this.file = file;
      reload();
    }

    /** Reads the preferences from the file; after a restore, so that the app keeps the restored ones. */
    public void reload() {
      ParamMap read = null;
      try {
        if (file.exists()) read = ParamCodec.decode(Files.readAllBytes(file.toPath()));
      } catch (Exception e) {
        Logger.error(this, e, "Storage");
      }
      preferences = read != null ? read : new ParamMap();
    }

    public ParamMap getPreferences() {
      return preferences;
    }

    public SaveEventSource getSaveEvents() {
      return saveEvents;
    }

    /** Asks every part to write its state into the preferences, then writes them to the file. */
    public void save() {
      EventBus.fire(saveEvents.saveRequested, preferences);
      try (FileOutputStream out = new FileOutputStream(file)) {
        out.write(ParamCodec.encode(preferences));
      } catch (Exception e) {
        Logger.error(this, e, "save");
      }
    }
  }

  /** The app's modules, by id. */
  public static class Modules {

    private final java.util.HashMap<Integer, Object> modules = new java.util.HashMap<>();

    public void register(int id, Object module) {
      modules.put(id, module);
    }

    /** The module under the id, or null. */
    public Object getModule(int id) {
      return modules.get(id);
    }
  }

  /** The app's services. */
  public static class Services {

    private final SessionEventSource sessionEvents = new SessionEventSource();

    public SessionEventSource getSessionEvents() {
      return sessionEvents;
    }
  }
}
