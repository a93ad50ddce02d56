package app.connect;

/**
 * Mutable slot filled by a loader; file stays null until the load assigns it.
 */
class FileHolder
{
    public FolderContent file;

    public FileHolder()
    {
        super();

        this.file = null;
    }
}
