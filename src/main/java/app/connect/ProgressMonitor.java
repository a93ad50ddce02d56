package app.connect;

/**
 * Receives the state of a longer job: a message and how far it got.
 */
public interface ProgressMonitor {
  void setMessage(CharSequence message);

  /** A total below 1 means the total is unknown. */
  void setProgress(int total, int done);
}
