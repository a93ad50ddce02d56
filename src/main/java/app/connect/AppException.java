package app.connect;

/** An unchecked error of the app's own rules, e.g. an object used before it is ready. */
public class AppException extends RuntimeException {

  public AppException(String message) {
    super(message);
  }
}
