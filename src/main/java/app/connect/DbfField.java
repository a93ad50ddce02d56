package app.connect;

/** A DBF field: its name, its width in a record, and how its bytes read as text. */
public abstract class DbfField {

  final String name;
  final int length;

  protected DbfField(String name, int length) {
    this.name = name;
    this.length = length;
  }

  /** The field's value in the record at the given offset, trimmed ("" when empty). */
  abstract String decode(byte[] record, int offset);
}
