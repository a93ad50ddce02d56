package app.connect;

/**
 * Runs the jobs of a TaskQueue one by one, waiting on the queue's monitor while it is empty.
 * priority is added to the lowest thread priority.
 */
public class TaskWorkerThread extends Thread {

  private final TaskQueue queue;
  private volatile boolean running = true;

  public TaskWorkerThread(TaskQueue queue, String name, int priority) {
    this.queue = queue;
    ThreadUtil.setup(this, name);
    setPriority(Thread.MIN_PRIORITY + priority);
  }

  /** Stops after the running job; whoever calls it notifies the queue's monitor. */
  public void terminate() {
    running = false;
  }

  @Override
  public void run() {
    while (running) {
      PreviewJob job;
      synchronized (queue) {
        while ((job = queue.next()) == null && running) {
          try {
            queue.wait();
          } catch (InterruptedException e) {
            return;
          }
        }
      }
      if (job != null) {
        try {
          job.run();
        } catch (Throwable t) {
          Logger.error(this, t, "run");
        }
      }
    }
  }
}
