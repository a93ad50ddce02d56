package app.connect;

// A task that can be executed by the TaskRunner
public interface TaskProgress extends Executable {
    /**
     * TaskWorker passes this to updateState. A value of 1 or 2 marks the state primary or
     * secondary.
     */
    default int getProgress() {
        return getType();
    }

    /**
     * The same mark under the name the folder tasks give it. Implementors override one of the two
     * names; each default calls the other.
     */
    default int getType() {
        return getProgress();
    }
}
