package app.connect;

/** The landmark storage cannot be written to. */
public class ReadOnlyException extends Exception {

  public ReadOnlyException(String message) {
    super(message);
  }
}
