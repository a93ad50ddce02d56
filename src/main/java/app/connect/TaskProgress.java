package app.connect;

// A task that can be executed by the TaskRunner
public interface TaskProgress extends Executable {
    /**
     * TaskWorker passes this to updateState. A value of 1 or 2 marks the state primary or
     * secondary.
     */
    int getProgress();
}
