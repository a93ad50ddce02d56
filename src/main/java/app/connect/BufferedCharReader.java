package app.connect;

import java.io.BufferedReader;
import java.io.Reader;

/** A character reader with a buffer of the given size. */
public class BufferedCharReader extends BufferedReader {

  public BufferedCharReader(Reader in, int size) {
    super(in, size);
  }
}
