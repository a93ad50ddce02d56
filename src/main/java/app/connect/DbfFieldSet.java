package app.connect;

/** The fields of a DBF table, which read a record (after its deletion-flag byte) field by field. */
public class DbfFieldSet {

  private final DbfField[] fields;

  public DbfFieldSet(DbfField[] fields) {
    this.fields = fields;
  }

  public String[] getNames() {
    String[] names = new String[fields.length];
    for (int i = 0; i < fields.length; i++) {
      names[i] = fields[i].name;
    }
    return names;
  }

  public String[] decode(byte[] record) {
    String[] values = new String[fields.length];
    for (int i = 0, offset = 1; i < fields.length; offset += fields[i++].length) {
      values[i] = fields[i].decode(record, offset);
    }
    return values;
  }

  /** Puts each non-empty value where its assignment says: the name, or a property of its field. */
  public void fill(Attributes attributes, FieldAssignment[] assignments, byte[] record) {
    String[] values = decode(record);
    for (int i = 0; i < values.length && i < assignments.length; i++) {
      if (assignments[i] != FieldAssignment.NONE && !values[i].isEmpty()) {
        attributes.put(assignments[i] == FieldAssignment.NAME ? "name" : fields[i].name, values[i]);
      }
    }
  }
}
