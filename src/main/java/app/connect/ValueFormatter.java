package app.connect;

/** Turns a value into the text a cell or field shows. */
public interface ValueFormatter {
  String format(Object value);
}
