package app.connect;

import java.nio.charset.StandardCharsets;

/** A date (D) DBF field, eight digits YYYYMMDD, read as "YYYY-MM-DD". */
public class DbfDateField extends DbfField {

  public DbfDateField(String name) {
    super(name, 8);
  }

  @Override
  String decode(byte[] record, int offset) {
    String d = new String(record, offset, 8, StandardCharsets.ISO_8859_1).trim();
    return d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
  }
}
