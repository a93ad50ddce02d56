/*
 * Builds a field preview from the .dbf file lying next to a media asset. The file is looked up
 * once at construction, and loadPreview reads the field names and the first record's values with
 * the configured charset. loadPreview returns null when no .dbf exists, the table has no record,
 * or reading throws; errors are logged rather than propagated.
 */
package app.connect;

import java.io.File;

public class DbfPreviewLoader extends PreviewLoader {
    private final File dbfFile;

    public DbfPreviewLoader(MediaAsset mediaAsset) {
        this.dbfFile = ShpImporter.findSideFile(mediaAsset, ".dbf");
    }

    public boolean hasDbfFile() {
        return (this.dbfFile != null);
    }

    public File getDbfFile() {
        return this.dbfFile;
    }


    /*--------------------
        PreviewLoader
    ---------------------*/

    @Override
    public FieldPreview loadPreview(ImportConfig config) {
        try {
            String[] fieldNames;
            String[] firstRecordValues;

            if (this.dbfFile != null) {
                FileMedia dbfMedia = FileMedia.of(this.dbfFile);
                DbfReader dbf = new DbfReader(dbfMedia, config.charsetName);
                try {
                    // Field values exist only after the first nextRecord; closing in finally
                    // releases the file even when reading fails.
                    dbf.nextRecord(); // go to the first record
                    fieldNames = dbf.getFieldNames();
                    firstRecordValues = dbf.getCurrentValues();
                } finally {
                    dbf.close();
                }

                if (firstRecordValues != null) {
                    return new FieldPreview(fieldNames, firstRecordValues);
                }
            }

        } catch (Throwable ex) {
            AppLog.exception(this, ex, "doLoadPreviewOpt_BT");
        }

        return null;
    }
}
