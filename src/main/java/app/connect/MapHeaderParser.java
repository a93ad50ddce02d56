package app.connect;

import java.io.File;
import java.io.IOException;

/**
 * Reads an .aqm file's header: the first flatpack entry is the header tag; version 2 files list
 * their levels in V2LEVEL tags, version 1 files hold their one level in the header tag.
 */
public class MapHeaderParser {

  public MapInfo parse(File file) throws IOException {
    FlatpackParser parser = new FlatpackParser(file);
    FileInputStreamSource source = new FileInputStreamSource(file);
    try {
      FlatpackEntry header = parser.nextEntry();
      if (header == null) {
        throw new InvalidDataException("No map header in '" + file.getName() + "'!");
      }
      long offset = header.offset;
      // MapFileParser returns null when the header tag is not valid.
      MapInfo info = new MapFileParser().readInfo(parser, source, offset, file.getName());
      if (info != null && info.version == 1) {
        info = new MapInfoReader().readInfo(parser, source, offset);
      }
      if (info == null || info.getLevelCount() == 0) {
        throw new InvalidDataException("Invalid map header in '" + file.getName() + "'!");
      }
      return info;
    } finally {
      parser.release();
      source.close();
    }
  }
}
