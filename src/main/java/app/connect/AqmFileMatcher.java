/*
 * Declares how a file matcher decides whether a storage file with a given MIME type is accepted,
 * normalizes a path, and creates a `MapScanner` for a map file in a folder.
 */
package app.connect;

import java.io.File;

public interface AqmFileMatcher {
    boolean accepts(final StorageFile file, final String mimeType);
    String normalizePath(final String path);
    MapScanner createScanner(final File mapFile, final String folderName );
}
