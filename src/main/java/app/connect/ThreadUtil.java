package app.connect;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers: posting tasks to the UI thread, starting and naming worker threads, sleeping.
 */
public class ThreadUtil {

  /** Runs the task on the UI thread after what is already queued there. */
  public static void post(Runnable task) {
    new Handler(Looper.getMainLooper()).post(task);
  }

  /** Starts a worker thread with the given name. */
  public static void start(String name, Runnable task) {
    Thread thread = new Thread(task);
    setup(thread, name);
    thread.start();
  }

  /** Names a worker thread and makes it a daemon, so it never keeps the process alive. */
  public static void setup(Thread thread, String name) {
    thread.setName(name);
    thread.setDaemon(true);
  }

  /** Sleeps for the given milliseconds; an interrupt ends the sleep early. */
  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
