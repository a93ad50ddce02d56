package app.connect;

import java.nio.charset.Charset;

/** A text (C) DBF field in the table's encoding. */
public class DbfCharacterField extends DbfField {

  private final Charset charset;

  public DbfCharacterField(String name, short length, String charsetName) {
    super(name, length);
    charset = Charset.forName(charsetName);
  }

  @Override
  String decode(byte[] record, int offset) {
    return new String(record, offset, length, charset).trim();
  }
}
