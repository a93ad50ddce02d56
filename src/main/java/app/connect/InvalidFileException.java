package app.connect;

import java.io.IOException;

/** A landmark file cannot be made or used. */
public class InvalidFileException extends IOException {

  public InvalidFileException(String message) {
    super(message);
  }
}
