package app.connect;

/**
 * Database task bound to a PoiStore; oid becomes pendingId.
 */
public abstract class PoiStoreTask extends DatabaseTask {
    protected final PoiStore store;

    public PoiStoreTask(ConnectService service, PoiStore storeTask, long oid) {
        super(service, oid);
        this.store = storeTask;
    }
}
