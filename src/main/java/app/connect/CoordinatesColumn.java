/*
 * Export column whose cells come from the export task's coordinate format, which is read from the
 * task on every call rather than stored.
 */
package app.connect;

public class CoordinatesColumn extends Column {
    private final ExportTask task;

    public CoordinatesColumn(ExportTask task) {
        this.task = task;
    }

    @Override
    public String getName() {
        return "coordinates";
    }

    @Override
    public String getValue(Placemark placemark) {
        return this.task.getCoordinateFormat().format(placemark.getLocation());
    }
}
