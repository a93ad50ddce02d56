/*
 * Rewrites an AQM map into a new archive through `AqmArchiveWriter`. It parses the header, opens
 * the source file as a tile layer, and writes the map metadata and outline. Then it writes each
 * level with its own metadata and copies every tile present in the level's tile range. Progress is
 * reported per row against a total computed up front, and cancellation is checked per level and
 * per row.
 */
package app.connect;

import java.io.File;
import java.io.IOException;

public class AqmMapExporter extends MapExporter {

    public AqmMapExporter(AppContext context, final MapsModule module) {
        super(context, module);
    }

    @Override
    protected void exportMap(ProgressDialog pd, final StorageFile sourceFile, final File targetFile) throws IOException {
        final File file = sourceFile.toFile();

        // A storage file that does not resolve to a local `File` cannot be read and is rejected
        // before any parsing.
        if (file == null) {
            throw new InvalidSourceException("Invalid source file: "+sourceFile);
        }
        MapInfo map = new MapHeaderParser().parse(file);
        // No index file is passed here, unlike in the loader and the provider, so the export reads
        // the tile grid without using `createIndex`.
        TileLayer fileLayer = (TileLayer)LoaderFactory.create( null, map, FileStreams.sizeOf(file), new FileInputStreamSource(file), null).getLayer();
        FlatpackArchive mapDataSource = fileLayer.getSource();

        MetadataProperties properties = new MetadataProperties();
        properties.set("name", map.name);
        properties.set("desc", map.description);
        properties.set("original_creator", map.software);
        properties.set("original_date", map.date);
        properties.set("copyright", map.getLastLevel().copyright);
        properties.set("source", map.getLastLevel().datasource);
        // `creator` names this application, while the header's own software name is kept as
        // `original_creator`.
        properties.set("creator", AppConfig.appInfo.getCreatorName());

        try {
            AqmArchiveWriter writer = new AqmArchiveWriter(targetFile);
            AqmMapWriter mapWriter = writer.beginMap( properties, Polygon.toOutline(map.getLastLevel().getOutline()) );

            int totalCount = countTiles( map );
            int doneCount = 0;
            for (int index = 0; index < map.getLevelCount() && !pd.isCanceled(); index++) {
                final ZoomLevel level = map.getLevel(index);
                final TileGrid grid = fileLayer.getGrid(index);
                properties = new MetadataProperties();
                properties.set("copyright", level.copyright);
                properties.set("source", level.datasource);

                final IntPoint boundsX = level.tileRangeX;
                final IntPoint boundsY = level.tileRangeY;
                // `rangeXY` keeps the file's Y orientation. Only the tile indices given to
                // `writeTile` are negated.
                final IntRect rangeXY = new IntRect(level.tileRangeX.x, level.tileRangeY.x, level.tileRangeX.y, level.tileRangeY.y);
                ErrorReporter.logDebug(this, "processing level #"+index+", boundsX="+boundsX+", boundsY="+boundsY+"...");

                final AqmLevelWriter levelWriter = mapWriter.addLevel( index, level.projection, level.tileSize, properties, Polygon.toOutline(level.getOutline()), rangeXY);
                for (int idxY = boundsY.x; idxY <= boundsY.y; idxY++) {
                    for (int idxX = boundsX.x; idxX <= boundsX.y; idxX++) {
                        final long tileAddress = grid.getValue(idxX, idxY);
                        // An address of zero or less means the grid has no tile at that cell. The
                        // cell is skipped but still counted, so progress reaches `totalCount`.
                        if (tileAddress > 0) {
                            levelWriter.writeTile(idxX, -idxY, mapDataSource.openAt(tileAddress));
                        }
                        ++doneCount;
                    }
                    // Cancellation is checked once per row; break leaves this level's row loop and the
                    // level loop stops on the same check.
                    if (pd.isCanceled()) {
                        break;
                    }
                    pd.setProgress( totalCount, doneCount );
                }
            }
            // `finish` is also called after a cancel, with the tiles written up to that point.
            writer.finish();
        } finally {
            // Levels are cleared and the layer released after the archive is finished, or when
            // writing fails.
            map.clearLevels();
            fileLayer.release();
        }
    }

    /**
     * Counts every cell of every level's inclusive tile range, whether or not a tile is stored
     * there. For example, X range (0, 3) and Y range (1, 2) give 4 × 2 = 8.
     */
    private int countTiles(final MapInfo map) {
        int count = 0;
        for (int index = 0; index < map.getLevelCount(); index++) {
            final ZoomLevel level = map.getLevel(index);
            final IntPoint boundsX = level.tileRangeX;
            final IntPoint boundsY = level.tileRangeY;
            count += (1 + boundsX.y - boundsX.x)*(1 + boundsY.y - boundsY.x);
        }

        return count;
    }

}
