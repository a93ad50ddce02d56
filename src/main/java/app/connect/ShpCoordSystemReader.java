/*
 * Turns WKT text read from a media asset into a CoordinateSystem named "SHP_" followed by the
 * asset name.
 */
package app.connect;

import java.io.IOException;

public class ShpCoordSystemReader {

    public static CoordinateSystem readCoordinateSystem(MediaAsset shpMedia) throws ProjectionException, IOException {
        String source = FileStreams.readText(shpMedia);
        // Strips the GCS_ and D_ prefixes from the geographic system and datum names before the
        // text is handed to ProjectionFactory.fromWkt.
        source = StringUtil.replace(source, "GEOGCS[\"GCS_", "GEOGCS[\"");
        source = StringUtil.replace(source, "DATUM[\"D_", "DATUM[\"");
        String name = "SHP_" + shpMedia.getName();
        return ProjectionFactory.fromWkt(name, source);
    }
}
