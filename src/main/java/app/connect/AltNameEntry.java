package app.connect;

/**
 *  An entry with two names, of which one is active at a time:
 *  primaryName by default, altName after toggle().
 *
 */
public class AltNameEntry {
    /**
     * While this is true, getName() returns primaryName. Each toggle() flips to the other name.
     */
    private       boolean     useAlt     = true;
    private final Owner       owner;
    private final String      primaryName;
    private final String      altName;
    private final int         level;
    private final HashedBlob  blob;

    public AltNameEntry(Owner owner, String primaryName, String altName, int level, HashedBlob blob) {
        this.owner       = owner;
        this.primaryName = primaryName;
        this.altName     = altName;
        this.level       = level;
        this.blob        = blob;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getName() {
        return useAlt ? primaryName : altName;
    }

    public int getLevel() {
        return level;
    }

    public HashedBlob getBlob() {
        return blob;
    }

    public void toggle() {
        useAlt = !useAlt;
    }

    public void reset() {
        // Goes back to primaryName whatever the number of toggles.
        useAlt = true;
    }
}
