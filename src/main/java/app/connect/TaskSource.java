package app.connect;

// The prioritized thing from where we get a job at runtime
public interface TaskSource extends Prioritized {
    /**
     * Null means the source has nothing to run, and the worker moves on to the next source.
     */
    TaskProgress getTask();

    /**
     * These priorities are summed into ConnectionState.count.
     */
    int getPriority();
}
