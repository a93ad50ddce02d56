package app.connect;

/**
 * A task that callers post to run later, mostly on the UI thread (ThreadUtil.post, ProgressDialog
 * post/done tasks, TaskScheduler); its body is _doRun_UIT, or execute for a task that is not tied to
 * the UI thread.
 */
public abstract class BackgroundTask extends WorkerTask {

  protected BackgroundTask(Object owner) {
    super(owner);
  }

  @Override
  public void execute() throws Exception {
    _doRun_UIT();
  }

  /** The task's body, run on the thread the task was posted to. */
  protected void _doRun_UIT() throws Exception {
  }
}
