/*
 * Saves and restores the file-based maps folder through the map events. On save, an exact
 * `MapsFolder` is encoded with the "Fld" tag and stored as a portable path. On restore, an "Fld"
 * tag makes it rebuild the folder from the path, or from the location `StoragePaths.locate` finds
 * when the path no longer exists.
 */
package app.connect;

public class FileMapsFolderRestorer implements EventHandler {

    private final MapsFileSystem fileSystem;
    private final MapEvents mapEvents;


    public FileMapsFolderRestorer(MapsModule mapsModule, MapsFileSystem fileSystem) {
        this.fileSystem = fileSystem;
        this.mapEvents = mapsModule.getModel().getEventHub().getMapEvents();
        mapEvents.folderSaving.subscribe(this);
        mapEvents.folderRestoring.subscribe(this);
    }

    private String toFolderPath(Folder folder) {
        return StoragePaths.toPortable(
                (new FolderSerializer().encode("Fld", folder))
        );
    }

    private MapsFolder restoreFolder(String folderPath) {
        String path = StoragePaths.fromPortable(folderPath);
        FolderNode homeFolder = new FolderNode(path);
        ErrorReporter.logDebug(this, "restoring file-based maps folder '" + homeFolder + "'");
        if (homeFolder.exists()) {
            return (new FolderSerializer().createFolder(homeFolder, fileSystem));
        }
        // Used when the saved path no longer exists, for example after storage has moved. If it
        // cannot be located, null is returned as the result.
        homeFolder = StoragePaths.locate( path );
        if (homeFolder != null) {
            ErrorReporter.logDebug(this, "file-based maps folder located at '" + homeFolder + "'");
            return (new FolderSerializer().createFolder(homeFolder, fileSystem));
        }
        return null;
    }

    @Override
    public void onEvent(EventChannel channel, EventArgs args) {
        if (channel == mapEvents.folderSaving) {
			// The exact class is compared, so subclasses of `MapsFolder` are not saved by this
			// handler.
			if (args.getFirst().getClass() == MapsFolder.class) {
				args.setResult( toFolderPath( args.getFirstAs( Folder.class ) ) );
			}
        } else if (channel == mapEvents.folderRestoring) {
			// `equals` is called on the first argument, so that argument must be a non-null string
			// here.
			if ( args.getFirstAs( String.class ).equals( "Fld" )) {
				args.setResult( restoreFolder( (String)args.getSecondAs( String.class ) ) );
			}
        }
    }

}
