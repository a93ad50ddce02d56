package app.connect;

import java.io.IOException;

/** A landmark file's contents are not in its format. */
public class FileFormatException extends IOException {
}
