package app.connect;

/** An object was used in a state that does not allow it, e.g. after it was destroyed. */
public class InvalidStateException extends IllegalStateException {

  public InvalidStateException(String message) {
    super(message);
  }
}
