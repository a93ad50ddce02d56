package app.connect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * Writes a map archive in the app's own form, a version 2 .aqm flatpack: a header tag, one
 * V2LEVEL tag per level, then per level an "@" marker and its "x_y" tiles. Blocks go to a side
 * file as they come; finish() writes the index and then the blocks into the target.
 */
public class AqmArchiveWriter {

  private final File target;
  private final File dataFile;
  private final OutputStream data;
  private long dataSize;
  /** Index entries as name, offset pairs: the tags first, then each level's group of tiles. */
  final ArrayList<Object[]> tags = new ArrayList<>();
  final ArrayList<Object[]> tiles = new ArrayList<>();

  public AqmArchiveWriter(File target) throws IOException {
    this.target = target;
    this.dataFile = new File(target.getPath() + ".part");
    this.data = new FileOutputStream(dataFile);
  }

  public AqmMapWriter beginMap(MetadataProperties properties, String outline) throws IOException {
    MetadataProperties header = new MetadataProperties();
    header.set("id", FileStreams.baseName(target.getName()));
    header.set("version", "2");
    header.putAll(properties);
    // The exporter names the source map's software and date by their origin; the header keeps the reader's keys.
    header.set("software", header.remove("original_creator"));
    header.set("date", header.remove("original_date"));
    header.set("outline", outline);
    tags.add(new Object[] {"HEADER", writeBlock(toText(header))});
    return new AqmMapWriter(this);
  }

  public void finish() throws IOException {
    data.close();
    ArrayList<Object[]> entries = new ArrayList<>(tags);
    entries.addAll(tiles);
    ByteArrayOutputStream index = new ByteArrayOutputStream();
    writeString(index, String.valueOf(entries.size()));
    for (Object[] entry : entries) {
      writeString(index, (String) entry[0]);
      writeString(index, String.valueOf(entry[1]));
    }
    try (OutputStream out = new FileOutputStream(target); InputStream in = new FileInputStream(dataFile)) {
      out.write("FLATPACK1".getBytes(StandardCharsets.US_ASCII));
      writeString(out, String.valueOf(index.size()));
      index.writeTo(out);
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
    dataFile.delete();
  }

  /** Appends a block (its length, a 0 byte, its bytes) and returns its offset among the blocks. */
  long writeBlock(byte[] bytes) throws IOException {
    long offset = dataSize;
    writeString(data, String.valueOf(bytes.length));
    data.write(bytes);
    dataSize += String.valueOf(bytes.length).length() + 1 + bytes.length;
    return offset;
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  static byte[] toText(MetadataProperties properties) {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> e : properties.entrySet()) {
      text.append(e.getKey()).append('=').append(e.getValue().replace('\n', ' ')).append('\n');
    }
    return text.toString().getBytes(StandardCharsets.UTF_8);
  }

  private static void writeString(OutputStream out, String s) throws IOException {
    out.write(s.getBytes(StandardCharsets.US_ASCII));
    out.write(0);
  }
}
