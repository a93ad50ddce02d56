package app.connect;

/**
 * A unit of work run by run(): on a thread of its own (ThreadUtil.start) or wherever it is posted.
 */
public abstract class WorkerTask implements Runnable {
  /** The object the task works for; errors are logged under it. */
  protected final Object owner;

  protected WorkerTask(Object owner) {
    this.owner = owner;
  }

  /** The work itself. */
  protected abstract void execute() throws Exception;

  /** Runs the work; an error is logged, so it never ends the thread. */
  @Override
  public void run() {
    try {
      execute();
    } catch (Throwable t) {
      Logger.error(owner, t, "execute");
    }
  }
}
