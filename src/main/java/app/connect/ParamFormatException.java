package app.connect;

/**
 * Thrown when bytes given to ParamCodec are not an encoded ParamMap.
 */
public class ParamFormatException extends RuntimeException {

  public ParamFormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
