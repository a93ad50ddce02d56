package app.connect;

/**
 * Loads what a place needs into its Page store; runs on a worker thread.
 */
public interface PageLoader {
  void load(Page page, Progress progress);
}
