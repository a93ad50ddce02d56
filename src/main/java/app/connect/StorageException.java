package app.connect;

import java.io.IOException;

/**
 * Thrown when a storage file cannot be read, written or closed.
 */
public class StorageException extends IOException {

  public StorageException(Throwable cause) {
    super(cause);
  }
}
