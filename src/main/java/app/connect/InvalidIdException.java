package app.connect;

/** Thrown when a text does not hold a valid id. */
public class InvalidIdException extends Exception {
  public InvalidIdException(String message) {
    super(message);
  }
}
