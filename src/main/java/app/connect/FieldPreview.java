package app.connect;

/** The table's field names with the values of a sample record. */
public class FieldPreview {

  public final String[] names;
  public final String[] values;

  public FieldPreview(String[] names, String[] values) {
    this.names = names;
    this.values = values;
  }
}
