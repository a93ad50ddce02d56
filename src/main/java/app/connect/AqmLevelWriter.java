package app.connect;

import java.io.IOException;
import java.io.InputStream;

/** Adds the tiles of one level to an AqmArchiveWriter. */
public class AqmLevelWriter {

  private final AqmArchiveWriter archive;

  AqmLevelWriter(AqmArchiveWriter archive) {
    this.archive = archive;
  }

  /** Writes the tile image read from the stream; y counts southwards, so the file row is -y. */
  public void writeTile(int x, int y, InputStream image) throws IOException {
    archive.tiles.add(new Object[] {x + "_" + (-y), archive.writeBlock(AqmArchiveWriter.readAll(image))});
  }
}
