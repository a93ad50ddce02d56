package app.connect;

import java.io.IOException;

/** The file given to a job cannot be used, e.g. it is not a local file. */
public class InvalidSourceException extends IOException {

  public InvalidSourceException(String message) {
    super(message);
  }
}
