/*
 * Snapshot of the task runner's transfer state: four flags, a summed count and a progress
 * fraction. update and setProgress are package-private, so only code in app.connect changes it.
 */
package app.connect;

/**
 *  ConnectionState is the current transfer state
 *  
 */
public class ConnectionState {    
    private boolean active;
    private boolean available;
    private boolean primary;
    private boolean secondary;
    /**
     * Package-private so the runner can refresh the count alone without calling update and
     * resetting the other fields.
     */
    int count;
    private float progress;

    public ConnectionState() {
        this.active    = false;
        this.available = false;
        this.primary   = false;
        this.secondary = false;
        this.count     = 0;
        this.progress  = 0.0f;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public int getCount() {
        return count;
    }

    public float getProgress() {
        return this.progress;
    }

    final void update(boolean active, boolean available, int type,
                      int count) {
        this.active    = active;
        // Each flag needs the ones before it: available needs active, and primary or secondary
        // needs both, so update(false, true, 1, n) leaves all four false.
        this.available = active && available;
        this.primary   = active && available && type == 1;
        this.secondary = active && available && type == 2;
        this.count     = count;
        // Every update resets progress to zero, so progress for a new task only appears once
        // setProgress is called after it.
        this.progress  = 0.0f;
    }

    final void setProgress(float progress) {
        this.progress = progress;
    }
}
