/*
 * Runs as a background task posted by `AqmMapProvider.addFileMap` after a file is indexed. It
 * opens the map at base layer 0, using the callback the file list gives for the map's bounds.
 */
package app.connect;

import java.io.FileNotFoundException;

class AqmMapOpenTask extends BackgroundTask {
    final AqmMapProvider provider;
    private final AqmMap map;

    AqmMapOpenTask(final AqmMapProvider provider, final Object lockOwner, final AqmMap map) {
        super(lockOwner);
        this.provider = provider;
        this.map = map;
    }

    @Override
    public void _doRun_UIT() throws FileNotFoundException {
        // `getBounds` may be null for a map without bounds, and that null is passed to `lookup` as
        // it is.
        provider.openMap( map, 0, provider.fileList.callbackFor( provider.fileList.lookup( map.getBounds() ) ) );
    }
}
