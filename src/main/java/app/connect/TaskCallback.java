package app.connect;

/**
 * The work a ProgressDialog runs off the UI thread. Implementors override exactly one of these
 * names; ProgressDialog calls run, and each default passes the call on to the next name.
 */
public interface TaskCallback {
  default void run(ProgressDialog progress) {
    onFinished(progress);
  }

  default void onFinished(ProgressDialog progress) {
    onRun(progress);
  }

  default void onRun(ProgressDialog progress) {
    runInBackground(progress);
  }

  default void runInBackground(ProgressDialog progress) {
    runTask(progress);
  }

  default void runTask(ProgressDialog progress) {
  }
}
