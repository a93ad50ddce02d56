package app.connect;

/** A table of values by column and row. */
public interface DataTable {
  int getRowCount();

  boolean isColumnAvailable(int column);

  Object getValue(int column, int row);
}
