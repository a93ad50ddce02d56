package app.connect;

/**
 * Follows a file job: it reports how much is done and tells the job when to stop.
 */
public interface ProgressListener {
  boolean isCancelled();

  void onProgress(long total, long done);
}
