package app.connect;

/** A logical (L) DBF field, one byte: "true", "false", or "" when unknown. */
public class DbfLogicalField extends DbfField {

  public DbfLogicalField(String name) {
    super(name, 1);
  }

  @Override
  String decode(byte[] record, int offset) {
    char c = Character.toUpperCase((char) record[offset]);
    return c == 'T' || c == 'Y' ? "true" : c == 'F' || c == 'N' ? "false" : "";
  }
}
