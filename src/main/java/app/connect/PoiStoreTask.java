package app.connect;

/**
 * Database task bound to a PoiStore.
 */
public abstract class PoiStoreTask extends DatabaseTask {
    protected final PoiStore store;

    public PoiStoreTask(ConnectService service, PoiStore store, long pendingId) {
        super(service, pendingId);
        this.store = store;
    }
}
