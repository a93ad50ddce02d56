package app.connect;

/**
 * Once the map's tile layer has loaded, hands it to the provider, which paints it on baseLayer.
 */
public class AqmMapBuildTask extends MapLoadTask {
    private final AqmMapProvider provider;
    private final AqmMap map;
    private final int baseLayer;
    private final BackgroundTask callbackTask;

    public AqmMapBuildTask(final TaskScheduler taskRunner, final AqmMapProvider provider, final AqmMap map, final int baseLayer, final BackgroundTask callbackTask) {
        super( taskRunner, map );
        this.provider = provider;
        this.map = map;
        this.baseLayer = baseLayer;
        this.callbackTask = callbackTask;
    }

    @Override
    protected void runTask(Object header, Object source) {
        // The header is not used for painting; the source must be a TileLayer.
        addPainter((MapInfo)header, (TileLayer)source);
    }

    /**
     * Hands the loaded tile layer over to the provider, which paints the map.
     * @param header the map header
     * @param source the loaded tile layer
     */
    protected void addPainter(final MapInfo header, final TileLayer source) {
        provider.paintMap( map, source, baseLayer, callbackTask);
    }

}
