package app.connect;

/** Something ranked by a priority. */
public interface Prioritized {
  int getPriority();

  /** Where the thing ranks among its kind, lowest first. */
  default int getOrder() {
    return 0;
  }
}
