/*
 * Writes a DataTable as UTF-8 text with cells separated by a comma and a space. writeTable opens
 * the file, writes the header line, then one line per row, then calls writeFooter, which adds a
 * blank line and closes the writer. Only the columns listed in visibleColumns are written, in that
 * order. The formatter at the same position turns each value into text, and an unavailable column
 * prints "-".
 */
package app.connect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class CsvWriter {
    private final File file;


    /**
     * Create a new writer
     * @param file destination csv file
     */
    public CsvWriter(File file) {
        this.file = file;
    }

    /**
     * Opens a fresh PrintWriter on each call, so any earlier file content is replaced;
     * columnNames, visibleColumns and columnFormatters are expected to line up position by
     * position.
     */
    public void writeTable(DataTable table, int[] visibleColumns, String[] columnNames, ValueFormatter[] columnFormatters) throws FileNotFoundException, UnsupportedEncodingException {
        PrintWriter writer;
        writer = new PrintWriter(this.file, "UTF-8");
        writeHeader(writer, columnNames);
        int rowCount = table.getRowCount();
        for (int i = 0; rowCount > i; i++) {
            writeRow(writer, table, visibleColumns, columnFormatters, i);
        }
        writeFooter(writer);
    }

    private void writeRow(PrintWriter writer, DataTable table, int[] visibleColumns, ValueFormatter[] columnFormatters, int row) {

        boolean firstCol = true;
        int col = 0;
        for (int i=0; i < visibleColumns.length; i++) {
            if (firstCol) {
                firstCol = false;
            } else {
                writer.print(", ");
            }

            int index = visibleColumns[i];

            // The formatter is picked by output position and the value by table index: with
            // visibleColumns {4, 1}, column 4 uses formatter 0 and column 1 uses formatter 1.
            boolean cellReadable = table.isColumnAvailable(index);
            if (cellReadable) {
                Object value = table.getValue(index, row);

                String representation = columnFormatters[col].format(value);

                writer.print(representation);
            } else {
                writer.print("-");
            } // end checking data cell

            col++;
        } // end walking through columns

        writer.print("\n");
    }

    public void writeHeader(PrintWriter writer, String[] columnNames) {
        boolean firstCol = true;
        for (String column : columnNames) {
            if (firstCol) {
                firstCol =false;
            } else {
                writer.print(", ");
            }

            writer.print(column);

        }

        writer.print("\n");
    }

    /**
     * Must be the last call on the writer: it flushes and closes it, so nothing can be printed
     * afterwards.
     */
    public void writeFooter(PrintWriter writer) {
        writer.print("\n");
        writer.flush();
        writer.close();
    }


}
