package app.connect;

/**
 *  Base class for tasks that report their progress to a TaskRunner.
 */
public abstract class ProgressiveItem implements NamedTask {
    private final TaskRunner runner;

    public ProgressiveItem(TaskRunner runner) {
        this.runner = runner;
    }

    public void setProgress(float p) {
        // The runner ignores this unless the item is its current task.
        runner.onProgress(this, p);
    }
}
