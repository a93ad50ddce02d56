package app.connect;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Saves changed landmark files; each file is written as soon as it is queued. */
public class SaveQueue {

  public static void add(PlacemarkFile file) {
    try {
      file.save();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
