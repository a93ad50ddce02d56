package app.connect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An AQM map file, described by its parsed header.
 */
public class AqmMap extends FileMap {

    private final MapInfo header;
    private File file = null;
    private final String mapKey;
    /**
     * Null when the last level is missing or has no bounds; `getPosition` then returns null as
     * well.
     */
    private final Bounds bounds;
    private final LayerSet layers;
    private final AqmMapProvider provider;

    @Override public Position getPosition() {
        return getBounds();
    }

    /**
     * Creates a new AQM map.
     * @param provider the provider that loads and paints this map
     * @param header the parsed header of the map file
     * @param file the map file
     */
    @SuppressWarnings({"ConstantConditions"})
    public AqmMap(final AqmMapProvider provider, final MapInfo header, final File file) {
        this.provider = provider;
        this.header = header;
        // The key is computed from the file given at construction, so it does not change when
        // `relocate` later replaces `file`.
        this.mapKey = computeKey( file );
        this.bounds = createBounds( header );
        this.layers = LayerSet.create( this, MapsModule.DEFAULT_LAYER_SET, MapsModule.DEFAULT_LAYER_FLAGS );
        this.file = file;
    }

    private Bounds createBounds(final MapInfo header) {
        Bounds result = null;
        final ZoomLevel defaultLevel = header.getLastLevel();
        // Only the last zoom level is consulted. A header whose last level has no bounds yields a
        // null `Bounds`, and `isReadable` reports false for the same map.
        if ((defaultLevel != null) && defaultLevel.hasBounds()) {
            result = new Bounds(defaultLevel.getOutline().getBounds());
        }
        return result;
    }

    public MapInfo getHeader() {
        return header;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void relocate(final FileMapsController fmc, final FolderNode targetDirectory) throws FileOperationException {
        if (file != null) {
            // `uniqueFile` picks a name that does not clash in the target folder, so the moved map
            // may end up with a different file name.
            File newFile = FileStreams.uniqueFile( new File(targetDirectory.getPath()+file.getName()) );
            FileUtil.move(file, newFile);
            // The tile index goes with its map, so no later map of the old name reads it.
            File index = new File(file + ".IDX");
            if (FileUtil.exists(index)) {
                FileUtil.move(index, new File(newFile + ".IDX"));
            }
            // `file` is updated only after both moves succeed. If a move throws, the map keeps
            // pointing at its old path.
            file = newFile;
        }
    }

    @Override
    public void copyTo(final FileMapsController fmc, final FolderNode targetDirectory) throws IOException {
        if (file != null) {
            File newFile = FileStreams.uniqueFile( new File(targetDirectory.getPath()+file.getName()) );
            FileStreams.copy(file, newFile);
        }
    }

    @Override
    public void deleteFile(FileMapsController controller) throws FileOperationException {
        if (this.file != null) {
            FileUtil.delete( this.file );
            // The `.IDX` tile index is deleted along with the map. Clearing `file` afterwards
            // makes later relocate, copy or delete calls do nothing.
            FileUtil.delete( new File(this.file + ".IDX") );
            this.file = null;
        }
    }


    @Override protected PreviewTask createPreviewTask() {
        return new AqmPreviewGenerator( this );
    }

    @Override
    public String getTitle() {
        // Falls back to the file name when the header name is empty, and to "?" when there is no
        // file either.
        return
            !StringUtil.isEmpty(header.name)
            ? header.name
            : FileStreams.nameOrDefault(file, "?");
    }

    @Override
    public String getKey() {
        return mapKey;
    }

    @Override
    public String getDescription() {
        return header.getLastLevel().copyright;
    }

    /**
     * AQM maps are not editable.
     */
    @Override
    public boolean isEditable() {
        return false;
    }

    /**
     * Returns the map layers of this map.
     */
    @Override
    public LayerSet getLayers() {
        return this.layers;
    }

    @Override
    public boolean hasTiles() {
        return true;
    }

    @Override
    public boolean isTileVisible() {
        return true;
    }

    /**
     * No raw data is kept for AQM maps.
     */
    @Override
    public byte[] getRawData() {
        return null;
    }

    @Override
    public void unload() {
    }

    @Override
    public void open(AppHost host, int layerId, BackgroundTask callbackTask) throws FileNotFoundException {
        // The `host` argument is not used. Opening is handed to the provider, which loads the
        // tiles in a background task.
        provider.openMap( this, layerId, callbackTask );
    }

    @Override
    public MapPainter createPainter() throws IOException {
        return provider.createMapPainter( this );
    }

    @Override
    public boolean isNegated(boolean atZoomRoot) {
        // The map reports itself as negated at every level except the zoom root.
        return atZoomRoot == false;
    }

    @Override
    public void refresh(final FileMapsController fmc, final boolean retainMap) {
        // A refresh exports the map file again through the provider's import path, whatever the
        // value of `retainMap`.
        provider.importMap( fmc.getExplorer(), this );
    }

    public Bounds getBounds() {
        return this.bounds;
    }

    @Override
    public boolean isReadable() {
        return this.header.getLastLevel().hasBounds();
    }

    @Override
    public Polygon getOutline() {
        return this.header.getLastLevel().getOutline();
    }

    @Override
    public boolean contains(Position position) {
        return this.header.getLastLevel().contains( position );
    }

    @Override
    public final int getLevelCount() {
        return header.getLevelCount();
    }

    @Override
    public IntPoint getLevelTileSize(int level) {
        return header.getLevel( level ).tileSize;
    }

    @Override
    public Projection getLevelProjection(int level) {
        return header.getLevel( level ).getProjection();
    }

    @Override
    public IntRect getLevelRect(int level) {
        final ZoomLevel info = header.getLevel( level );
        // The Y tile range is negated and its ends are swapped, so top stays below bottom. For
        // example, tileRangeY (2, 5) becomes top -5 and bottom -2. The painter and the exporter
        // negate Y again to get back to file tile indices.
        return new IntRect( info.tileRangeX.x, -info.tileRangeY.y, info.tileRangeX.y, -info.tileRangeY.x);
    }

    @Override
    public Polygon getLevelOutline(int level) {
        return header.getLevel( level ).getOutline();
    }

    @Override
    public boolean isLevelAllowed(int level, Position position) {
        return header.getLevel( level ).contains( position );
    }

}
