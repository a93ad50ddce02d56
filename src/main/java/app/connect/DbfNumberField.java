package app.connect;

/** A numeric (N or F) DBF field: ASCII digits, right-aligned. */
public class DbfNumberField extends DbfRawField {

  public DbfNumberField(String name, short length) {
    super(name, length);
  }
}
