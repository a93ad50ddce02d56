package app.connect;

import java.io.IOException;

/** A move, copy or delete of a file failed. */
public class FileOperationException extends IOException {
}
