package app.connect;

/**
 *  A server endpoint with two host names, of which one is active at a time:
 *  primaryName by default, altName after toggle().
 *
 */
public class Endpoint {
    /**
     * While this is true, getName() returns primaryName. Each toggle() flips to the other name.
     */
    private       boolean     usePrimary = true;
    private final Owner       owner;
    private final String      primaryName;
    private final String      altName;
    private final int         port;
    private final HashedBlob  clientInfo;

    public Endpoint(Owner owner, String primaryName, String altName, int port, HashedBlob clientInfo) {
        this.owner       = owner;
        this.primaryName = primaryName;
        this.altName     = altName;
        this.port        = port;
        this.clientInfo  = clientInfo;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getName() {
        return usePrimary ? primaryName : altName;
    }

    public int getPort() {
        return port;
    }

    public HashedBlob getClientInfo() {
        return clientInfo;
    }

    public void toggle() {
        usePrimary = !usePrimary;
    }

    public void reset() {
        // Goes back to primaryName whatever the number of toggles.
        usePrimary = true;
    }
}
