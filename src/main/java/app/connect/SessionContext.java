/*
 * Bundles what one signed-in session needs: endpoint, user, account state, payload, task runner,
 * store, event channels and a preference map. The runner is built over the same ConnectionEvents
 * object that getEvents returns, so its broadcasts arrive on those channels. The preference bytes
 * carry the payload under "p", and setPrefs hands those bytes to the PayloadHolder.
 */
package app.connect;

public class SessionContext implements Releasable, AccountSession {
    private final ConnectionEvents events = new ConnectionEvents();
    private AccountState      session = null;
    private ParamMap          prefs = new ParamMap();

    private final Endpoint endpoint;
    private final UserSession  user;    // current user
    private final PayloadHolder     payload; // the user payload
    private final TaskRunner        taskRunner;
    private final AccountStore      store;

    public SessionContext(Endpoint endpoint, AccountStore store, UserSession user, AccountState session) {
        this.endpoint = endpoint;
        this.user    = user;
        this.payload = new PayloadHolder();
        this.taskRunner = new TaskRunner(events);
        
        this.store   = store;
        
        // Goes through setSession so a null state is rejected at construction; isReady relies on
        // this when it dereferences session.
        setSession(session);
    }

    @Override
    public void release() {
        payload.release();
        store.release();
    }

    public Endpoint getEndpoint() {
        return this.endpoint;
    }

    public boolean isReady() {
        return this.user.isValid() && this.session.isValid();
    }

    public UserSession getUser() {
        return this.user;
    }

    public AccountState getSession() {
        return this.session;
    }

    public void setSession(AccountState session) {
        if (session == null) {
            throw new NullPointerException("session cannot be null!");
        }
        this.session = session;
    }

    public ConnectionEvents getEvents() {
        return this.events;
    }

    public PayloadHolder getPayload() {
        return this.payload;
    }

    public AccountStore getStore() {
        return this.store;
    }
    
    public TaskRunner getTaskRunner() {
        return this.taskRunner;
    }

    public void setRunning(boolean isRunning) {
        taskRunner.setRunning(isRunning);
    }

    public boolean isRunning() {
        return taskRunner.isRunning();
    }


    public SessionContext setPrefs(byte[] prefs) {
        // Null input leaves the current preferences unchanged.
        if (prefs != null) {
            ParamMap map = ParamCodec.decode(prefs);
            // setData returns the bytes it holds afterward, so if the new map has no "p" entry,
            // the previous payload bytes are written back into it.
            map.putBytes("p", payload.setData(map.getBytes("p")));

            this.prefs = map;
        }
        return this;
    }

    public ParamMap getPrefs() {
        return this.prefs;
    }
}
