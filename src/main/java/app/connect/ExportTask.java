package app.connect;

/** Options of a text export: header line, separator, columns and coordinate format. */
public class ExportTask {

  public boolean withHeader;
  public char separator;
  public Column[] columns;
  private final ValueFormatter coordinateFormat;

  public ExportTask(boolean withHeader, char separator, ValueFormatter coordinateFormat) {
    this.withHeader = withHeader;
    this.separator = separator;
    this.coordinateFormat = coordinateFormat;
  }

  public ValueFormatter getCoordinateFormat() {
    return coordinateFormat;
  }
}
