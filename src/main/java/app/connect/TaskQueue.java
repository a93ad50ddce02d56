package app.connect;

import java.util.ArrayList;

/** Jobs waiting for a TaskWorkerThread, first in first out; callers hold its monitor. */
public class TaskQueue {

  private final ArrayList<PreviewJob> jobs = new ArrayList<>();

  public void enqueue(PreviewJob job) {
    jobs.add(job);
  }

  public void clear() {
    jobs.clear();
  }

  PreviewJob next() {
    return jobs.isEmpty() ? null : jobs.remove(0);
  }
}
