package app.connect;

/**
 * Something a worker runs by calling execute().
 */
public interface Executable {
  void execute();
}
