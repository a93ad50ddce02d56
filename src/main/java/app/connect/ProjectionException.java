package app.connect;

/** A coordinate system cannot be read or is not supported. */
public class ProjectionException extends Exception {

  public ProjectionException(String message) {
    super(message);
  }
}
