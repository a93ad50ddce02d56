/*
 * Runs the explorer side of file-based maps. The constructor builds the tile cache store, the
 * folder store, the cache manager, the folder extension, the actions and the folder manager. It
 * then registers the controller as a source with the explorer and subscribes to the explorer's
 * destroyed event. Map list changes are delegated to `FileMapsProvider`. Preview jobs run on one
 * worker thread that is started on first use. When the explorer is destroyed, `shutdown`
 * unsubscribes, releases the stores, clears the queue and stops the worker.
 */
package app.connect;

import java.io.File;
import java.util.ArrayList;

/**
 * Explorer-side controller of the file-based maps: folder navigation, map lists, map deletion and the
 * background loading of map previews.
 */
public class FileMapsController implements FolderSource, BrowserSource, EventHandler {
    /**
     * This queue is also the lock that guards `previewLoaderThread`, and workers wait on it for
     * new jobs.
     */
    private final TaskQueue                                             previewQueue                    = new TaskQueue();
    private TaskWorkerThread                                            previewLoaderThread             = null;
    private final MapsFileSystem                                        fileSystem;
    private final MapsExplorer                                          explorer;
    private final MapsModule                                           mapsModule;
    private final AppHost                                          host;
    private final ExplorerLifecycle                         explorerState;
    private final MapTileStore                                     tileStore;
    private final MapsFolderStore                          folderStore;
    private final CacheManager                                cacheManager;
    private final FileMapsProvider                                   mapsProvider;
    private final FolderManager                                    folderManager;

    /**
     * Creates a new instance of the controller, and initializes the required components.
     *
     * @param context the running application context
     * @param module the maps module
     * @param provider the file-based maps provider
     * @param explorer the hosting explorer for this controller
     */
    public FileMapsController( final AppContext context, final MapsModule module, final FileMapsProvider provider, final MapsExplorer explorer ) {
        this.host = explorer.getHost();
        this.explorer = explorer;
        this.mapsModule = module;
        this.mapsProvider = provider;
        this.fileSystem = provider.getFileSystem();
        this.tileStore = new MapTileStore( context, explorer, fileSystem, AppPaths.getMapsCacheDirectory() );
        // The cache directory is prepared before the folder store that reads from it is created.
        MapsStorage.prepareDirectory(tileStore.getCacheDirectory());
        this.folderStore = new MapsFolderStore( tileStore, explorer, explorer.getListModel() );
        this.cacheManager = new CacheManager( module.getModel().getLayers() );
        this.explorer.registerExtension( new MapsFolderExtension( explorer, module.getModel().getEventHub().getMapEvents(), "maps", tileStore ) );
        new MapsExplorerActions( this, this.explorer );
        this.folderManager = new FolderManager( this.explorer, this, this.explorer.getSelectionModel() );
        this.explorer.registerSource( this );
        this.explorerState = this.explorer.getLifecycle();
        // Without this subscription `shutdown` never runs and the preview worker is never stopped.
        this.explorerState.destroyed.subscribe( this );
    }

    private void shutdown() {
        explorerState.destroyed.unsubscribe( this );
        folderStore.release();
        cacheManager.release();
        // The queue is emptied before the worker is terminated. `notifyAll` then wakes a worker
        // blocked on the queue so it can see the termination.
        synchronized (previewQueue) {
            previewQueue.clear();

            if (previewLoaderThread != null) {
                previewLoaderThread.terminate();
                previewLoaderThread = null;
                previewQueue.notifyAll();
            }
        }
    }

    @Override
    public int getOrder() {
        return 50;
    }

    public FileMapsProvider getProvider() {
        return this.mapsProvider;
    }

    public FolderManager getFolderManager() {
        return this.folderManager;
    }

    public MapsModule getMapsModule() {
        return this.mapsModule;
    }

    public MapsExplorer getExplorer() {
        return this.explorer;
    }
    public MapSource getMapSource() {
        return this.mapsProvider.getMapSource();
    }

    @Override
    public Folder getRootFolder() {
        return this.fileSystem.getCurrentFolder();
    }

    @Override
    public Folder resolveFolder(Folder context) {
        // Returns null for every folder, so this source never maps a folder to another one.
        return null;
    }

    @Override
    public BrowserEntry[] createFileBrowser( final BrowserContext browserContext) {
        // Read on each call, so a change to the preference applies the next time the browser is
        // built.
        boolean displayRootOnly = AppConfig.preferences.getBoolean( "maps.features.offlinemaps.explorer.display_root", false );
        return new FolderBrowserBuilder( host.getStorage(), fileSystem.getRootFolders(), displayRootOnly).build(browserContext, this, Texts.get(StringRes.maps_onboard_provider_title));
    }

    @Override
    public boolean acceptsFolder( FolderNode folder ) {
        // Folders are accepted only while the explorer is showing a `MapsFolder` and the maps file
        // system accepts the node.
        return (explorer.getCurrentFolder() instanceof MapsFolder) && fileSystem.accepts( folder );
    }

    @Override
    public void setFolder(FolderNode folder) {
        fileSystem.setFolder( folder );
        // The explorer opens the file system's current folder after the change rather than the
        // node that was passed in.
        explorer.openFolder( fileSystem.getCurrentFolder() );
    }
    public boolean isMapInList(MapItem map) {
        return mapsProvider.contains(map);
    }

    public Position getFilter() {
        return mapsProvider.getFilterPosition();
    }

    public void addMapAt(final FileMap map, final int index) {
        mapsProvider.addMap(explorer, map, index);
    }

    public void removeMap(final MapItem map) {
        mapsProvider.removeMap(map);
        explorer.refreshContent();
    }

    /**
     * Adds an item to the maps of the explorer.
     * @param file the item to add
     */
    public void addItem(Object file) {
        mapsProvider.addItem(explorer, file);
    }

    /**
     * Adds a series of items to the maps of the explorer.
     * @param files the items to add
     * @param showNotification passed on to the provider
     */
    public void addItems(ArrayList files, boolean showNotification) {
        mapsProvider.addItems(explorer, files, showNotification);
    }

    /**
     * Deletes a map file, if it may be written, and removes the map from the lists.
     * @param map the map to delete
     */
    public void deleteMap(final FileMap map) {
        try {
            File file = map.getFile();
            // The write check applies only to maps that still have a file. Without write access,
            // the method returns before any list or registry is changed.
            if ((file != null) && !file.canWrite()) {
                Dialogs.showError( explorer.getHost(), StringRes.core_button_delete, StringRes.core_toolkit_error_write_no_grants_s );
                return;
            }
            folderManager.detachMap( map );
            removeMap( map );
            // Unregistering removes the cached map for this path, so a later header read parses
            // the file again instead of reusing this map.
            MapRegistry.unregister( map.getPath() );
            mapsProvider.getMapSource().remove( map );
            // The file is deleted last, after the map has left the folder, the lists, the registry
            // and the source.
            map.deleteFile(this);
        } catch (Throwable e) {
            if (!ErrorHandler.handle(explorer.getHost(), e)) {
                ErrorReporter.logException(this, e, "doDeleteMap_UIT");
            }
        }
        // The selection is refreshed whether deletion succeeded or failed.
        explorer.refreshSelection();
    }

    public void enqueuePreview(PreviewJob job) {
        synchronized (previewQueue) {
            if (previewLoaderThread == null) {
                // The worker is created lazily. After `shutdown` has cleared it, a later call
                // starts a new one.
                previewLoaderThread = new TaskWorkerThread(previewQueue, "FileBasedMapPreviewLoader", 0 );
                previewLoaderThread.start();
            }
            previewQueue.enqueue( job );
            previewQueue.notifyAll();
        }
    }

    @Override
    public void onEvent(EventChannel channel, EventArgs args) {
        if (channel == explorerState.destroyed) {
            ErrorReporter.logEvent(this, "onExplorerDestroyed");
            shutdown();
        }
    }
}
