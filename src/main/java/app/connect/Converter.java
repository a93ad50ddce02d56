package app.connect;

import java.util.Locale;

/** Shows positions as "latitude, longitude" in decimal degrees, and other values as text. */
public class Converter implements ValueFormatter {

  @Override
  public String format(Object value) {
    if (value instanceof Position) {
      Position p = (Position) value;
      return String.format(Locale.US, "%.6f, %.6f", p.getY(), p.getX());
    }
    return value == null ? "" : value.toString();
  }
}
