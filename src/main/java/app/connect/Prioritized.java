package app.connect;

/** Something ranked by a priority. */
public interface Prioritized {
  int getPriority();
}
