/*
 * Turns AQM files into `AqmMap` objects and painters. Header reads go through `MapRegistry`, so
 * each absolute path is parsed once and later reads return the registered map. `acceptFile` serves
 * the map source's scan of files, `loadMap` serves painter restoration, and `createPainter` opens
 * the file's tiles for an existing map.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AqmMapLoader implements MapFileLoader {
    /**
     * This shared parser is used only by `acceptFile`; the other `readHeader` overloads create a
     * new parser for each call.
     */
    private final MapHeaderParser headerParser = new MapHeaderParser();
    private final AqmMapProvider provider;

    public AqmMapLoader(final AqmMapProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean acceptFile(ArrayList maps, StorageFile sourceFile, final String mimeType) throws IOException {
        // The check looks at the MIME type text for the `.aqm` extension, not at the file name.
        if (MapsStorage.hasExtension(mimeType, ".aqm")) {
            AqmMap map = readHeader(headerParser, sourceFile);
            if (map != null) {
                maps.add(map);
                return true;
            }
        }
        return false;
    }

    public AqmMapPainter loadMap(final StorageFile sourceFile, final ProgressMonitor progression) throws IOException {
        AqmMapPainter result = null;
        AqmMap map = readHeader(sourceFile);
        if (map != null) {
            result = createPainter( map );
            if (result != null) {
                // The painter is attached to the provider's map source before it is returned. A
                // null map or painter yields null instead of an exception.
                result.attachSource(provider.getFileMapsSource());
            }
        }
        return result;
    }

    public AqmMapPainter createPainter(final AqmMap map) throws IOException {
        AqmMapPainter painter = null;
        File file = map.getFile();
        // A map whose file has been deleted (`getFile` returns null) gets no painter.
        if (file != null) {
            // The file itself is passed as the index location only when the `createIndex`
            // preference is set; otherwise the loader is given null.
            TileLayer fileLayer = (TileLayer)LoaderFactory.create( AqmMapProvider.createIndex ? file : null, map.getHeader(), FileStreams.sizeOf(file), new FileInputStreamSource(file), null).getLayer();
            painter = new AqmMapPainter(map, fileLayer);
        }
        return painter;
    }

    public AqmMap readHeader(final StorageFile sourceFile) throws IOException {
        return readHeader( new MapHeaderParser(), sourceFile );
    }

    public AqmMap readHeader(final File file) throws IOException {
        return readHeader( new MapHeaderParser(), file );
    }

    public AqmMap readHeader(final MapHeaderParser parser, final StorageFile sourceFile) throws IOException {
        File file = sourceFile.toFile();
        // Storage files without a local `File` yield null rather than an error.
        return (file != null) ? readHeader( parser, file ) : null;
    }

    public AqmMap readHeader(final MapHeaderParser parser, final File file) throws IOException {
        AqmMap existingMap = (AqmMap)MapRegistry.find(file.getAbsolutePath(), AqmMap.class);
        if (existingMap != null) {
            return existingMap;
        }
        ErrorReporter.logInfo(AqmMapLoader.class, "loading header of AQM map '"+file.getAbsolutePath()+"' ("+FileStreams.formatSize(file.length())+")...");
        long startTime = System.currentTimeMillis();
        MapInfo header = parser.parse(file);
        // The map returned by `register` is kept rather than the new instance, so the registry
        // decides which object is shared for this path.
        existingMap = (AqmMap)MapRegistry.register(new AqmMap(provider, header, file));
        ErrorReporter.logInfo(AqmMapLoader.class, " - done in "+(System.currentTimeMillis() - startTime)+"ms");
        return existingMap;
    }

}
