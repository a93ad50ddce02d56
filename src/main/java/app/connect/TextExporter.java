/*
 * Writes each waypoint of a collection as one text line, with cells taken from the task's columns
 * and joined by the task's separator followed by a space. An optional header line carries the
 * column names, and a trailing blank line ends the file.
 */
package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

/**
 * Separated text export of waypoints, one column per {@link Column}.
 */
public class TextExporter {
    private final File file;
    private final char separator;
    private final boolean withHeader;
    private final Column[] columns;

    /**
     * withHeader and separator are read from the task once here, while the columns array is kept
     * by reference.
     */
    public TextExporter(File file, ExportTask task) {
        this.file = file;
        this.withHeader = task.withHeader;
        this.separator = task.separator;
        this.columns = task.columns;
    }

    public void export(WaypointCollection collection) throws IOException {
        // The writer is closed in finally, so a failing column value still releases the file.
        Writer writer = FileStreams.openWriter(file);
        try {
            if (this.withHeader) {
                writeHeader(writer);
            }
            for (Waypoint wp : (Iterable<Waypoint>) collection.getWaypoints()) {
                writeRow(writer, wp);
            }
            writeFooter(writer);

        } finally {
            writer.close();
        }


    }

    private void writeHeader(Writer writer) throws IOException {
        boolean firstCol = true;
        for (Column column : this.columns) {
            if (firstCol) {
                firstCol = false;
            } else {
                // Adding a String to the char builds text, so a ';' separator writes "; " between
                // cells.
                writer.write(this.separator + " ");
            }

            writer.write(column.getName());
        }
        writer.write("\n");
    }

    private void writeFooter(Writer writer) throws IOException {
        writer.write("\n");
    }

    private void writeRow(Writer writer, Waypoint wp)
            throws IOException {
        boolean firstCol = true;
        for (Column column : this.columns) {
            if (firstCol) {
                firstCol = false;
            } else {
                writer.write(this.separator + " ");
            }

            // Each waypoint is handed to the columns as a Placemark; each column writes exactly
            // one value, so every line has the same number of separators.
            writer.write(column.getValue(wp));
        }
        writer.write("\n");
    }

}
