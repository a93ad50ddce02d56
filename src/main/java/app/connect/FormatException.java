package app.connect;

import java.io.IOException;

/** A file's contents do not follow its format. */
public class FormatException extends IOException {

  public FormatException(String message) {
    super(message);
  }
}
