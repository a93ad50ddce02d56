/*
 * Saves and restores AQM painters across sessions through the painter events. On save, an AQM
 * painter is stored as the tag "Aqm" joined by ':' to the shortened map path. On restore, a
 * matching tag makes it expand the path and load a painter through the provider's loader. The
 * painter is set as the event result only when the file still exists and loading succeeds; every
 * other outcome is logged and leaves the result unset.
 */
package app.connect;

import java.io.File;

public class AqmPainterRestorer implements EventHandler {

    private final AqmMapProvider provider;
    private final PainterEvents painterEvents;
    private final PathResolver fileResolver;

    public AqmPainterRestorer(final AqmMapProvider provider, final EventRegistry eventRegistry, final PathResolver fileResolver) {
        this.provider = provider;
        this.fileResolver = fileResolver;


        this.painterEvents = eventRegistry.getPainterEvents();
        painterEvents.painterSaving.subscribe(this);
        painterEvents.painterRestoring.subscribe(this);

    }

    @Override
    public void onEvent(EventChannel channel, EventArgs args) {
        if (channel == painterEvents.painterSaving) {
            final Painter layer = (Painter)args.getFirst();
            if (layer instanceof AqmMapPainter) {
                // Paths are shortened on save and expanded on restore, so the stored value does
                // not depend on the device's absolute storage location.
                args.setResult( StringUtil.join("Aqm", ':', fileResolver.shorten( layer.getMapItem().getPath() ) ) );
            }
        } else if (channel == painterEvents.painterRestoring) {
            String tag = (String)args.getFirst();
            if ("Aqm".equals(tag)) {
                // The second argument holds the saved path and the third argument holds the
                // progress monitor.
                String mapPath = fileResolver.expand((String)args.getSecondAs( String.class ));
                if (!StringUtil.isEmpty(mapPath)) {
                    try {
                        File map = new File(mapPath);
                        if (map.exists()) {
                            ErrorReporter.logInfo(this, "loading previously used AQM map '"+map.getAbsolutePath()+"' ("+FileStreams.formatSize(map.length())+")...");
                            ProgressMonitor progression = (ProgressMonitor)args.getThirdAs( ProgressMonitor.class );
                            progression.setMessage("'"+map.getName()+"'");
                            // `loadMap` goes through `readHeader`, so a map already in the
                            // registry is reused rather than parsed again.
                            AqmMapPainter painter = provider.getLoader().loadMap( StorageFiles.fromFile(map), progression );
                            if (painter != null) {
                                args.setResult( painter );
                            } else {
                                ErrorReporter.logWarning(this, "onPainterRestored_BT", "previously used AQM map '"+mapPath+"' cannot be found!");
                            }
                        } else {
                            ErrorReporter.logWarning(this, "onPainterRestored_BT", "previously used AQM map '"+mapPath+"' does not exists anymore!");
                        }
                    } catch (Throwable t) {
                        // Exceptions are caught here so that one broken map does not stop the
                        // other painters from being restored.
                        ErrorReporter.logException(this, t, "onPainterRestored_BT( '"+tag+"', '"+mapPath+"' )");
                    }
                } else {
                    ErrorReporter.logWarning(this, "onPainterRestored_BT", "previously used AQM map path is null!");
                }
            }
        }
    }

}
