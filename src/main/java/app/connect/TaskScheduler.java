package app.connect;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted tasks on the UI thread, at once or after a delay.
 */
public class TaskScheduler {

  public void schedule(BackgroundTask task) {
    new Handler(Looper.getMainLooper()).post(task);
  }

  /** Runs the task after the given milliseconds. */
  public void scheduleDelayed(BackgroundTask task, long delay) {
    new Handler(Looper.getMainLooper()).postDelayed(task, delay);
  }
}
