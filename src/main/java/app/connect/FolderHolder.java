package app.connect;

/**
 * Mutable slot filled by a loader; content stays null until the load assigns it.
 */
class FolderHolder
{
    public FolderContent content;

    public FolderHolder()
    {
        super();

        this.content = null;
    }
}
