/*
 * Builds the preview bitmap of an AQM map by scanning the Flatpack entries of its file and
 * decoding the chosen entry. Any failure is logged, and the method returns null.
 */
package app.connect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AqmPreviewGenerator extends PreviewGenerator {
    public AqmPreviewGenerator(AqmMap map) {
        super(map);
    }

    @Override
    public Bitmap generatePreview() {
        try {
            ErrorReporter.logVerbose(this, "generatePreview", "loading AQM map preview of '"+map+"'...");
            File file = map.getFile();
            if (file != null) {
                FlatpackParser parser = new FlatpackParser(file);
                FlatpackArchive archive = new FlatpackArchive(file);
                try {
                    // The first entry is read and thrown away without being checked.
                    parser.nextEntry();
                    FlatpackEntry entry = parser.nextEntry();
                    // the preview is the first entry with a '_' after its first character
                    while (entry.name.indexOf('_') < 1) {
                        // For example, "a_b" is accepted (index 1), while "_ab" (index 0) and "ab"
                        // (-1) are skipped.
                        entry = parser.nextEntry();
                    }
                    // The parser only finds the entry; its bytes are read through the archive at
                    // the entry's offset.
                    return BitmapFactory.decodeStream( archive.openAt( entry.offset ) );
                } finally {
                    // Both the archive and the parser are closed even when decoding throws.
                    archive.close();
                    parser.release();
                }
            }
        } catch (Throwable t) {
            ErrorReporter.logWarning(this, "generatePreview", "failed to generate the AQM map preview: "+ErrorReporter.describe(t));
        }
        return null;
    }
}
