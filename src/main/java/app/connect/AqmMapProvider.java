/*
 * Adds AQM support to the maps feature. The constructor wires an `AqmMapLoader` into the map
 * source and creates the painter restorer and details listener, each of which subscribes itself.
 * Once `onStart` runs, `.aqm` files opened by the app go to `FileIndexer`. For each indexed file,
 * `addFileMap` reads its header and posts an `AqmMapOpenTask`, which calls `openMap`. `openMap`
 * loads the tiles in an `AqmMapBuildTask`, and that task calls `paintMap` to add the painter to
 * the maps module.
 */
package app.connect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AqmMapProvider implements StartableFeatureProvider, ActionHandler {
    /**
     * The preference is read once, when the class is loaded. A later change takes effect only
     * after a restart.
     */
    public static final boolean createIndex = AppConfig.preferences.getBoolean("maps.features.offlinemaps.formats.aqm.create_index", true);

    private final MapsModule mapsModule;
    private final MapsModel mapsModel;
    final MapFileList fileList;
    private final AppContext context;
    private final TaskScheduler taskScheduler;
    private final EventRegistry eventBus;
    private final AqmMapLoader loader;

    public static ProviderDescriptor createDescriptor(final AppContext context) {
        return new AqmProviderFactory(context, 31, Texts.format(StringRes.core_features_add_support_1p, new Object[]{"AQM"}), context).
                        setFeature(MapsModel.FEATURE_ID).
                        setIcon(new IconSource(Images.getIcon(DrawableRes.app_action_map_24))).
                        setDescription(StringUtil.LIST_PREFIX+Texts.format(StringRes.maps_features_display_description_1p, new Object[]{"AQM (*.aqm)"}));
    }

    public AqmMapProvider(final AppContext context) {
        this.mapsModule = (MapsModule) context.getModules().getModule(MapsModule.ID);
        context.getModules().getModule(30);
        this.mapsModel = mapsModule.getModel();
        this.fileList = mapsModel.getFileList();

        this.context = context;
        this.taskScheduler = context.getTaskScheduler();
        this.eventBus = taskScheduler.getEventRegistry();
        this.loader = new AqmMapLoader(this);
        // The loader must be added before any scan, or the map source will not recognise `.aqm`
        // files.
        mapsModule.getMapSource().addLoader( loader );
        new AqmPainterRestorer(this, eventBus, this.context.getPathResolver());
        new AqmDetailsListener( mapsModule.getProvider(), mapsModel.getLayers() );
    }

    @Override
    public void onStart(ProgressMonitor progression) {
        // Opened files reach `handle` only after this subscription, so nothing is imported before
        // `onStart`.
        context.getFileEvents().fileOpened.subscribeWithPriority(this, 50);
    }

    public AqmMapLoader getLoader() {
        return this.loader;
    }

    public MapSource getFileMapsSource() {
        return mapsModule.getMapSource();
    }

    public void openMap(final AqmMap map, final int baseLayer, final BackgroundTask callbackTask) throws FileNotFoundException {
        AqmMapBuildTask task = new AqmMapBuildTask(taskScheduler, this, map, baseLayer, callbackTask);
        // The build task is handed to the loader factory and receives the loaded `TileLayer` in
        // `runTask`.
        task.execute( LoaderFactory.create( createIndex ? map.getFile() : null, map.getHeader(), FileStreams.sizeOf(map.getFile()), new FileInputStreamSource(map.getFile()), task));
    }

    public void paintMap(AqmMap map, TileLayer fileLayer, int baseLayer, BackgroundTask task) {
        AqmMapPainter painter = new AqmMapPainter(map, fileLayer);
        mapsModule.addPainter(painter, baseLayer, task);
    }

    public AqmMapPainter createMapPainter(final AqmMap map) throws IOException {
        return loader.createPainter( map );
    }

    public void importMap(final MapsExplorer explorer, final AqmMap map) {
        (new AqmMapExporter(this.context, this.mapsModule)).export(explorer, StorageFiles.fromFile( map.getFile() ), null);
    }

    private boolean tryAddFile(final StorageFile sourceFile, final String mimeType, final ProgressDialog pd) {
        try {
            // A null or non-AQM MIME type returns false so that other handlers of the file-opened
            // event can take the file.
            if ((mimeType == null) || !MapsStorage.hasExtension(mimeType, ".aqm")) {
                return false;
            }
            final AqmIndexAdapter adapter = new AqmIndexAdapter(this);
            return (new FileIndexer(adapter)).index(sourceFile, MapsStorage.getImportDirectory(), ".aqm", pd);
        } catch (Throwable t) {
            // Every failure during indexing is reported to the user through `ImportErrors`, and
            // its result becomes the return value of the handler.
            return ImportErrors.report( this.context.getUiContext(), this, t );
        }
    }

    void addFileMap(final File file, final ProgressDialog pd) throws IOException {
        AqmMap map = loader.readHeader( file );
        // The open task is posted to the progress dialog rather than run here. The provider is
        // passed as the lock owner.
        pd.post( new AqmMapOpenTask(this, this, map) );
    }

    @Override
    public boolean handle(EventChannel event, EventArgs params) {
        if (event == context.getFileEvents().fileOpened) {
            // The event arguments are read by position: the storage file first, the MIME type
            // second and the progress dialog at index 4.
            return tryAddFile(
                        params.getFirstAs( StorageFile.class ),
                        (String)params.getSecondAs( String.class ),
                        (ProgressDialog)params.getArgAs( 4, ProgressDialog.class ));
        }
        return false;
    }
}
