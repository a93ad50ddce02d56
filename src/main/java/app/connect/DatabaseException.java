package app.connect;

/**
 * Thrown when a database file cannot be opened or its tables cannot be made.
 */
public class DatabaseException extends RuntimeException {

  public DatabaseException(Throwable cause) {
    super(cause);
  }
}
