/*
 * Shows each placemark found in an archive as one line: its text, its class and its location as
 * the converter formats it.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** A page listing the placemarks of an archive. */
public class ArchiveViewer extends PlacemarkViewer {

  private final File source;

  public ArchiveViewer(File source, Converter converter) {
    // No parent or page is passed up; only the converter is kept for formatting.
    super(null, null, converter);
    this.source = source;
  }

  @Override
  public String getTitle() {
    return source.getName();
  }

  @Override
  ArrayList<String> lines() {
    ArrayList<String> lines = new ArrayList<>();
    try {
      // The archive is read again on every call.
      for (Placemark p : ArchiveReader.loadAll(source)) {
        lines.add(p + " (" + p.getClass().getSimpleName() + ") " + converter.format(p.getLocation()));
      }
    } catch (IOException e) {
      // loadAll fails as a whole, so the list then holds only the error line.
      lines.add(ErrorReporter.describe(e));
    }
    return lines;
  }
}
