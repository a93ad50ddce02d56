package app.connect;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted tasks on the UI thread, at once or after a delay.
 */
public class TaskScheduler {

  private final EventRegistry eventRegistry = new EventRegistry();

  /** The events of the tasks this scheduler runs (the maps' painter and map events). */
  public EventRegistry getEventRegistry() {
    return eventRegistry;
  }

  public void schedule(BackgroundTask task) {
    new Handler(Looper.getMainLooper()).post(task);
  }

  /** Runs the task after the given milliseconds. */
  public void scheduleDelayed(BackgroundTask task, long delay) {
    new Handler(Looper.getMainLooper()).postDelayed(task, delay);
  }
}
