/*
 * Connects the file indexer to the AQM provider: each file that `FileIndexer` reports is passed to
 * `AqmMapProvider.addFileMap`, which reads the header and queues the map to open.
 */
package app.connect;

import java.io.File;
import java.io.IOException;

class AqmIndexAdapter implements FileIndexCallback {
    final AqmMapProvider provider;

    AqmIndexAdapter(final AqmMapProvider provider) {
        this.provider = provider;
    }

    @Override public void indexFile(final File file, final ProgressDialog pd) throws IOException {
        // `IOException` from reading the header is passed through to the indexer unchanged.
        provider.addFileMap(file, pd);
    }
}
