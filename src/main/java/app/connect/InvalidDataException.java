package app.connect;

import java.io.IOException;

/** Data read from a stream is not what its layout requires. */
public class InvalidDataException extends IOException {

  public InvalidDataException(String message) {
    super(message);
  }
}
