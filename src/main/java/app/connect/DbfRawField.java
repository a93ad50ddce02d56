package app.connect;

import java.nio.charset.StandardCharsets;

/** A DBF field of a type without its own reading: its bytes as Latin-1 text. */
public class DbfRawField extends DbfField {

  public DbfRawField(String name, short length) {
    super(name, length);
  }

  @Override
  String decode(byte[] record, int offset) {
    return new String(record, offset, length, StandardCharsets.ISO_8859_1).trim();
  }
}
