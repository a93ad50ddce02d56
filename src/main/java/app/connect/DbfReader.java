package app.connect;

import java.io.BufferedInputStream;
import java.io.IOException;

/** Reads the records of a DBF file; the version byte is read before the header. */
public class DbfReader extends DbfFile {

  private final BinaryStreamReader in;

  public DbfReader(FileMedia media, String charsetName) throws IOException {
    this(open(media), charsetName);
  }

  private DbfReader(BinaryStreamReader in, String charsetName) throws IOException {
    super(in, charsetName);
    this.in = in;
  }

  private static BinaryStreamReader open(FileMedia media) throws IOException {
    BinaryStreamReader in = new BinaryStreamReader(new BufferedInputStream(media.openStream()));
    in.readByte();
    return in;
  }

  public void close() throws IOException {
    in.close();
  }
}
