/*
 * Holds the connect service and the id of a pending action for subclasses, and reports task type
 * 2.
 */
package app.connect;

public abstract class DatabaseTask implements TaskProgress {
    protected final long pendingId;
    protected final ConnectService service;

    public DatabaseTask(ConnectService service, long pendingId) {
        this.service = service;
        this.pendingId = pendingId;
    }

    @Override
    public int getType() {
        return 2;
    }
}
