package app.connect;

import android.net.Uri;

/**
 * The maps part (module 27): the map source with its loaders, the model with the map view's
 * layers, the file-maps provider and file system, and the view while the maps screen is open.
 * The shown painters are saved through the painter events whenever they change, and restored by
 * start().
 */
public class MapsModule {

  public static final int ID = 27;
  public static final int DEFAULT_LAYER_SET = 0;
  public static final int DEFAULT_LAYER_FLAGS = 0;
  private static final String PAINTERS = "maps.view.painters";

  private final AppContext context;
  private final MapSource mapSource = new MapSource();
  private final MapsModel model;
  private final FileMapsProvider provider;
  MapView view;

  public MapsModule(AppContext context) {
    this.context = context;
    this.model = new MapsModel(this, context.getTaskScheduler().getEventRegistry());
    MapsFileSystem fileSystem = new MapsFileSystem(mapSource);
    this.provider = new FileMapsProvider(this, fileSystem);
    new FileMapsFolderRestorer(this, fileSystem);
  }

  /** The module registered under ID in the context's modules. */
  public static MapsModule get(AppContext context) {
    return (MapsModule) context.getModules().getModule(ID);
  }

  /** Opens the maps screen (map view and file-maps explorer) over the host. */
  public static MapsExplorer showExplorer(AppContext context, AppHost host) {
    MapsModule module = get(context);
    MapsExplorer explorer = new MapsExplorer(host, module);
    explorer.controller = new FileMapsController(context, module, module.getProvider(), explorer);
    explorer.show();
    return explorer;
  }

  /**
   * Opens the maps screen and hands a file given by another app to the fileOpened handlers, under
   * a progress window: an .aqm file is imported and shown on the map view.
   */
  public static MapsExplorer openFile(final AppContext context, final AppHost host, Uri uri) {
    final MapsExplorer explorer = showExplorer(context, host);
    final StorageFile file = new StorageFile(host.getContext(), uri);
    new ProgressDialog(host, R.string.core_toolkit_loading, "MapImport").start(new TaskCallback() {
      @Override
      public void run(ProgressDialog pd) {
        if (!EventBus.act(context.getFileEvents().fileOpened, file, file.getName(), host, pd)) {
          Toasts.show(host, R.string.core_toolkit_error_format);
        }
      }
    }, new BackgroundTask(MapsModule.class) {
      @Override
      protected void _doRun_UIT() {
        explorer.openFolder(explorer.getCurrentFolder());
      }
    });
    return explorer;
  }

  /** Starts the AQM provider, so its loader reads .aqm files, and shows last session's painters. */
  public void start() {
    ProgressMonitor monitor = new ProgressMonitor() {
      @Override
      public void setMessage(CharSequence message) {
        Logger.info(MapsModule.this, "start", String.valueOf(message));
      }

      @Override
      public void setProgress(int total, int done) {
      }
    };
    ((StartableFeatureProvider) AqmMapProvider.createDescriptor(context).newProvider()).onStart(monitor);
    PainterEvents events = model.getEventHub().getPainterEvents();
    for (String line : AppConfig.preferences.getString(PAINTERS, "").split("\n")) {
      int colon = line.indexOf(':');
      if (colon > 0) {
        Object painter = EventBus.query(events.painterRestoring, line.substring(0, colon), line.substring(colon + 1), monitor);
        if (painter != null) {
          model.getLayers().set(model.getLayers().getPainters().length, (MapPainter) painter);
        }
      }
    }
  }

  public MapsModel getModel() {
    return model;
  }

  public MapSource getMapSource() {
    return mapSource;
  }

  public FileMapsProvider getProvider() {
    return provider;
  }

  /** Shows the painter on the view's layer, then runs the task (on the UI thread). */
  public void addPainter(MapPainter painter, int layer, BackgroundTask task) {
    painter.attachSource(mapSource);
    model.getLayers().set(layer, painter);
    layersChanged();
    if (task != null) {
      task.run();
    }
  }

  /** Takes the map off the view. */
  public void removePainter(MapItem map) {
    model.getLayers().remove(map);
    layersChanged();
  }

  /** Saves the shown painters and renders the view again. */
  void layersChanged() {
    StringBuilder saved = new StringBuilder();
    for (MapPainter painter : model.getLayers().getPainters()) {
      Object text = EventBus.query(model.getEventHub().getPainterEvents().painterSaving, painter);
      if (text != null) {
        saved.append(text).append('\n');
      }
    }
    AppConfig.preferences.edit().putString(PAINTERS, saved.toString()).apply();
    if (view != null) {
      view.reload();
    }
  }

  void showArea(Bounds area) {
    if (view != null) {
      view.show(area);
    }
  }

  /** Sets the open map view (null once closed); a new view shows the bottom layer's map. */
  void attachView(MapView view) {
    this.view = view;
    MapPainter[] painters = model.getLayers().getPainters();
    if (view != null && painters.length > 0 && painters[0].getMapSource().getPosition() instanceof Bounds) {
      view.show((Bounds) painters[0].getMapSource().getPosition());
    }
  }
}
