package app.connect;

/** Thrown when a session is copied from a session of another user. */
public class UserMismatchException extends RuntimeException {
  public UserMismatchException(String message) {
    super(message);
  }
}
