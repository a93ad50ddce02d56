package app.connect;

/** Thrown when a signed-off session's storage is used. */
public class SessionException extends IllegalStateException {

  public SessionException(String message) {
    super(message);
  }
}
